package com.sun.jme.remoting;

/**
 * Base class of the exceptions that travel back to the caller of a remote
 * method: the caller gets an exception of the same class with the same
 * message.  Subclasses need a public constructor that takes the message.
 * 
 */
public class SerializableException extends Exception {
    public SerializableException() {}

    public SerializableException(String msg) {
        super(msg);
    }
}
