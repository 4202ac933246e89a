/*
 * Carries a product's name and version by value between the two sides of a remote connection,
 * written and read as two strings.
 */
package com.sun.jme.services.productdesc;

import com.sun.jme.remoting.CommException;
import com.sun.jme.remoting.DataRecv;
import com.sun.jme.remoting.DataSend;
import com.sun.jme.remoting.SerializableObject;

/**
 * The name and version of a product.
 * 
 */
public final class ProductDescriptor implements SerializableObject {
    private String name;
    private String version;

    /**
     * The receiving side creates the instance with this constructor, then fills it through
     * recvObject.
     */
    public ProductDescriptor() {}

    public ProductDescriptor(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    // From SerializableObject
    public void sendObject(DataSend dataSend) throws CommException {
        dataSend.sendString(name);
        dataSend.sendString(version);
    }

    /**
     * This must read in the same order that sendObject writes, name then version. Either may be
     * null, since a null string travels as length -1.
     */
    public void recvObject(DataRecv dataRecv) throws CommException {
        name = dataRecv.recvString();
        version = dataRecv.recvString();
    }
}
