package com.sun.jme.remoting;

/**
 * Indicates that a remote call could not be carried out because the
 * connection to the other side is broken, closed or out of step.
 * 
 */
public class CommException extends Exception {
    public CommException(String msg) {
        super(msg);
    }
}
