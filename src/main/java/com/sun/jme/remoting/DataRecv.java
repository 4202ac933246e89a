package com.sun.jme.remoting;

/**
 * Reads the values of a command or a response, in the order they were sent.
 * 
 */
public interface DataRecv {
    int recvInt() throws CommException;
    long recvLong() throws CommException;
    boolean recvBoolean() throws CommException;
    String recvString() throws CommException;
}
