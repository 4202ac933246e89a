package com.sun.jme.remoting;

/**
 * A local object as the other side knows it: by its id.  The id of a null
 * reference is 0.
 * 
 */
public interface ObjectSkeleton {
    int getObjectId();
}
