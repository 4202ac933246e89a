package com.sun.jme.services.appmanager;

import com.sun.jme.remoting.CommException;

/**
 * The interface to the application manager of the device: it installs,
 * runs, stops and removes MIDlet suites.
 * 
 */
public interface AppManagerService {
    void addAppStateObserver(AppStateObserver appStateObserver)
            throws CommException;
    void removeAppStateObserver(AppStateObserver appStateObserver)
            throws CommException;

    /**
     * Installs the MIDlet suite at suiteUrl.
     * 
     * @return The id of the installed suite.
     */
    int installMIDletSuite(String suiteUrl, boolean displayMode)
            throws CommException, AppManagerServiceException;

    /**
     * Installs and runs the MIDlet suite midletSuiteId.
     * 
     * @return The id of the suite.
     */
    int executeMIDletSuite(String midletSuiteId, boolean displayMode,
            String args, int display)
            throws CommException, AppManagerServiceException;

    void runMIDletSuite(int midletSuiteId, String midletClassName, int display)
            throws CommException, AppManagerServiceException;
    void runMIDletSuite(String midletSuiteId, String midletClassName,
            int display) throws CommException, AppManagerServiceException;

    void stopMIDletSuite(int midletSuiteId, String midletClassName)
            throws CommException, AppManagerServiceException;
    void stopMIDletSuite(String midletSuiteId, String midletClassName)
            throws CommException, AppManagerServiceException;

    void removeMIDletSuite(int midletSuiteId)
            throws CommException, AppManagerServiceException;
    void removeMIDletSuite(String midletSuiteId)
            throws CommException, AppManagerServiceException;

    int getAppState(int midletSuiteId)
            throws CommException, AppManagerServiceException;
    String[] getInstalledAppList()
            throws CommException, AppManagerServiceException;
    int[] getStorageIds() throws CommException, AppManagerServiceException;
    String[] getStorageNames()
            throws CommException, AppManagerServiceException;

    void launchAutotester(String automatedTestHost, String args)
            throws CommException, AppManagerServiceException;
}
