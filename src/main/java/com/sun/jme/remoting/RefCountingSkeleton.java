package com.sun.jme.remoting;

/**
 * Base class of the skeletons of {@link ReferenceCounting ReferenceCounting}
 * objects.  A skeleton starts with one reference; when the last is released
 * it is dropped from its registry, and commands for its id fail.
 * 
 */
public abstract class RefCountingSkeleton extends BasicObjectSkeleton {
    private int refCount = 1;

    protected synchronized void addRefInternal() {
        refCount++;
    }

    protected synchronized void releaseInternal() {
        if (--refCount == 0) {
            skeletonRegistry.unregister(this);
        }
    }
}
