/*
 * Remote handle to a started utility whose instances are reference counted. Callers read its name,
 * id, state, arguments and return value, cancel it, and register observers for state changes.
 */
package com.sun.jme.services.utilmanager;

import com.sun.jme.remoting.CommException;
import com.sun.jme.remoting.ReferenceCounting;

/**
 * This interface represents an instance of a utility once it has been 
 * started.
 * 
 */
public interface UtilityInstance extends ReferenceCounting {
    String getUtilityName() throws CommException;
    int getInstanceId() throws CommException;
    int getState() throws CommException;
    
    /**
     * Unlike the query methods, cancel also declares UtilityException.
     */
    void cancel() throws CommException, UtilityException;
    
    String[] getArguments() throws CommException;
    String getReturnValue() throws CommException;

    void addStateObserver(UtilityStateObserver observer) throws CommException;
    void removeStateObserver(UtilityStateObserver observer) throws CommException;
}
