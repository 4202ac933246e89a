package com.sun.jme.services.utilmanager;

/**
 * Indicates that an invalid argument was passed to an instance of {@link
 * UtilityManagerService UtilityManagerService}.
 * 
 */
public class UtilityArgumentsException extends UtilityException {
    public UtilityArgumentsException() {}

    public UtilityArgumentsException(String msg) {
        super(msg);
    }
}
