/*
 * Serializable base exception for utility manager failures, with or without a message.
 */
package com.sun.jme.services.utilmanager;

import com.sun.jme.remoting.SerializableException;

/**
 * Base UtilityManagerService exception class.
 * 
 */
public class UtilityException extends SerializableException {
    public UtilityException() {}

    public UtilityException(String msg) {
        super(msg);
    }
}
