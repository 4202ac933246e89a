package com.sun.jme.services.utilmanager;

import com.sun.jme.remoting.CommException;

/**
 * This interface should be used by those objects that desire notification
 * about the state of utility instances.
 * 
 */
public interface UtilityStateObserver {
    void notifyStateChanged(int oldState, int newState) throws CommException;
}
