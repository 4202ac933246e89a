package com.sun.jme.services.utilmanager;

/**
 * Encapsulates all of the possible states a utility could be in.
 * 
 */
public final class UtilityState {
    public static final int RUNNING = 0;
    public static final int FINISHED = 1;
    public static final int CANCELLED = 2;
    
    /**
     * Private constructor prevents the class from being instantiated.
     */
    private UtilityState() {
    }
}
