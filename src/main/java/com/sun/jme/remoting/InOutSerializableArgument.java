package com.sun.jme.remoting;

/**
 * An argument that is passed by value both ways: its input part travels with
 * the command, its output part comes back with the response.
 * 
 */
public interface InOutSerializableArgument {
    void sendObjectIn(DataSend dataSend) throws CommException;
    void recvObjectIn(DataRecv dataRecv) throws CommException;
    void sendObjectOut(DataSend dataSend) throws CommException;
    void recvObjectOut(DataRecv dataRecv) throws CommException;
}
