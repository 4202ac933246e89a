package com.sun.jme.remoting;

/**
 * An object that is passed by value: it writes its state to the other side
 * and reads it back into a new instance made with its public no-argument
 * constructor.
 * 
 */
public interface SerializableObject {
    void sendObject(DataSend dataSend) throws CommException;
    void recvObject(DataRecv dataRecv) throws CommException;
}
