package com.sun.jme.remoting;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The local objects that the other side of a {@link RemoteConnection
 * RemoteConnection} can call, each with its skeleton and id.
 * 
 */
public final class SkeletonRegistry {
    private static final ObjectSkeleton NULL_SKELETON = new ObjectSkeleton() {
        public int getObjectId() {
            return 0;
        }
    };

    private final RemoteConnection connection;
    private final Hashtable skeletons = new Hashtable();
    private int lastObjectId;

    SkeletonRegistry(RemoteConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns the skeleton of a local object, registering the object under a
     * new id the first time.  A null object gets id 0.
     * 
     * @param localObject The object to be called from the other side.
     * @param skeletonClass The skeleton class for the object's interface.
     * @return The skeleton, the same one while the object is registered.
     */
    public synchronized ObjectSkeleton getOrRegisterObjectSkeleton(
            Object localObject, Class skeletonClass) throws CommException {
        if (localObject == null) {
            return NULL_SKELETON;
        }
        for (Enumeration e = skeletons.elements(); e.hasMoreElements();) {
            BasicObjectSkeleton skeleton = (BasicObjectSkeleton) e.nextElement();
            if (skeleton.localObject == localObject
                    && skeleton.getClass() == skeletonClass) {
                return skeleton;
            }
        }
        BasicObjectSkeleton skeleton =
                (BasicObjectSkeleton) RemoteConnection.newInstance(skeletonClass);
        skeleton.objectId = ++lastObjectId;
        skeleton.localObject = localObject;
        skeleton.commandInputStream = connection.commandInputStream;
        skeleton.responseOutputStream = connection.responseOutputStream;
        skeleton.skeletonRegistry = this;
        skeleton.stubRegistry = connection.getStubRegistry();
        skeletons.put(new Integer(skeleton.objectId), skeleton);
        return skeleton;
    }

    synchronized BasicObjectSkeleton getObjectSkeleton(int objectId) {
        return (BasicObjectSkeleton) skeletons.get(new Integer(objectId));
    }

    synchronized void unregister(BasicObjectSkeleton skeleton) {
        skeletons.remove(new Integer(skeleton.objectId));
    }
}
