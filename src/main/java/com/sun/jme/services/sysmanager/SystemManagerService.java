package com.sun.jme.services.sysmanager;

import com.sun.jme.remoting.CommException;

/**
 * This system service is responsible for managing the system.
 * 
 */
public interface SystemManagerService {
    void exit(int returnCode) throws CommException;
}
