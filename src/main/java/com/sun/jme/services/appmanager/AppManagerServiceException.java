/*
 * Carries application manager failures back to remote callers, where the message constructor
 * rebuilds an exception of the same class.
 */
package com.sun.jme.services.appmanager;

import com.sun.jme.remoting.SerializableException;

/**
 * Base AppManagerService exception class.
 * 
 */
public class AppManagerServiceException extends SerializableException {
    public AppManagerServiceException() {}

    public AppManagerServiceException(String msg) {
        super(msg);
    }
}
