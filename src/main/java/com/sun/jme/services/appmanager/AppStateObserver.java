package com.sun.jme.services.appmanager;

import com.sun.jme.remoting.CommException;

/**
 * This interface should be used by those objects that desire notification
 * about the state of MIDlet suites.
 * 
 */
public interface AppStateObserver {
    void handleAppEvent(int midletSuiteId, int state) throws CommException;
}
