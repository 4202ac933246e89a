/*
 * Serializable pair of a utility name and its help text, passed through the remoting layer.
 * sendObject writes name then help, and recvObject reads them back in that same order, so the two
 * methods must change together.
 */
package com.sun.jme.services.utilmanager;

import com.sun.jme.remoting.CommException;
import com.sun.jme.remoting.DataRecv;
import com.sun.jme.remoting.DataSend;
import com.sun.jme.remoting.NullReferenceSupport;
import com.sun.jme.remoting.SerializableObject;

/**
 * This class is only used for accessing utility information.
 * 
 */
public final class UtilityDescription implements SerializableObject,
        NullReferenceSupport {
    private String utilityName;
    private String utilityHelp;

    /**
     * Leaves both fields null until recvObject fills them.
     */
    public UtilityDescription() {}

    public UtilityDescription(String name, String help) {
        utilityName = name;
        utilityHelp = help;
    }

    public String getUtilityName() {
        return utilityName;
    }

    public String getUtilityHelp() {
        return utilityHelp;
    }

    // From SerializableObject
    public void sendObject(DataSend dataSend) throws CommException {
        dataSend.sendString(utilityName);
        dataSend.sendString(utilityHelp);
    }

    public void recvObject(DataRecv dataRecv) throws CommException {
        String newName  = dataRecv.recvString();
        String newHelp = dataRecv.recvString();
        
        // Both strings are read before either field is assigned, so a CommException partway
        // through leaves the old values in place.
        utilityName = newName;
        utilityHelp = newHelp;
    }

}
