package com.sun.jme.services.utilmanager;

/**
 * Indicates that a utility was specified which could not be found.
 * 
 */
public class UtilityNotFoundException extends UtilityException {
    public UtilityNotFoundException() {}

    /**
     * Hands msg to the UtilityException constructor unchanged.
     */
    public UtilityNotFoundException(String msg) {
        super(msg);
    }
}
