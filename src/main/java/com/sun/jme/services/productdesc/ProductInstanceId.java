/*
 * Carries one integer instance id by value: sendObject writes it as a four-byte int, and
 * recvObject reads it back on the other side.
 */
package com.sun.jme.services.productdesc;

import com.sun.jme.remoting.CommException;
import com.sun.jme.remoting.DataRecv;
import com.sun.jme.remoting.DataSend;
import com.sun.jme.remoting.SerializableObject;

/**
 * Identifies one running instance of a product.
 * 
 */
public final class ProductInstanceId implements SerializableObject {
    private int id;

    /**
     * The id stays 0 until recvObject fills it on the receiving side.
     */
    public ProductInstanceId() {}

    public ProductInstanceId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    // From SerializableObject
    public void sendObject(DataSend dataSend) throws CommException {
        dataSend.sendInt(id);
    }

    public void recvObject(DataRecv dataRecv) throws CommException {
        id = dataRecv.recvInt();
    }
}
