package com.sun.jme.remoting;

/**
 * Base class of the stubs of {@link ReferenceCounting ReferenceCounting}
 * objects.  A stub starts with one reference; when the last is released it
 * is dropped from its registry.
 * 
 */
public abstract class RefCountingStub extends BasicObjectStub {
    private int refCount = 1;

    protected synchronized void addRefInternal() {
        refCount++;
    }

    protected synchronized void releaseInternal() {
        if (--refCount == 0) {
            stubRegistry.unregister(this);
        }
    }
}
