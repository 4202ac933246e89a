package com.sun.jme.services.utilmanager;

import com.sun.jme.remoting.CommException;

/**
 * The interface to the utility manager. 
 * 
 */
public interface UtilityManagerService {
    /**
     * Starts the utility utilityName with the given arguments.  Returns a new
     * instance of the utility.
     * 
     * @see UtilityInstance
     * 
     * @param utilityName The name of the utility to start.
     * @param arguments The arguments to pass to the utility.
     * @return An instance of the utility.
     */
    UtilityInstance startUtility(String utilityName, String [] arguments)
            throws CommException, UtilityException;
    
    /**
     * Returns the instance of the utility specified.
     * 
     * @param instanceId The id of the utility.
     * @return The instance of the utility.
     */
    UtilityInstance getUtilityInstance(int instanceId) throws CommException;

    /**
     * Returns the utility instances.
     * 
     * @return The currently running instances.
     */
    UtilityInstance[] getUtilityInstances() throws CommException;
    
    /**
     * Returns the utility description for the specified utility name.
     * 
     * @param name The name of the utility.
     * @return The utility description.
     */
    UtilityDescription getUtilityDescription(String name) 
            throws CommException;
    
    /**
     * Returns the descriptions of all utilities.
     * 
     * @return The utility descriptions.
     */    
    UtilityDescription[] getUtilityDescriptions() throws CommException;
    
    void addUtilityStateObserver(UtilityStateObserver observer) 
            throws CommException;
    void removeUtilityStateObserver(UtilityStateObserver observer) 
            throws CommException;
            
}
