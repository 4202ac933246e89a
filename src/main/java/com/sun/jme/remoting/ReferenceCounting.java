package com.sun.jme.remoting;

/**
 * A remote object whose lifetime is managed by reference counting: its stub
 * and skeleton are dropped when the count of both reaches zero.
 * 
 */
public interface ReferenceCounting {
    int addRef() throws CommException;
    int release() throws CommException;
}
