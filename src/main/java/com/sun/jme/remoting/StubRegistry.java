package com.sun.jme.remoting;

import java.util.Hashtable;

/**
 * The stubs of the remote objects that this side of a {@link RemoteConnection
 * RemoteConnection} knows, one stub per remote id.
 * 
 */
public final class StubRegistry {
    private final RemoteConnection connection;
    private final Hashtable stubs = new Hashtable();

    StubRegistry(RemoteConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns the stub of a remote object, making it with its public no-arg
     * constructor the first time.  Id 0 stands for null.
     * 
     * @param objectId The id of the object on the other side.
     * @param stubClass The stub class for the object's interface.
     * @return The stub, or null for id 0.
     */
    public synchronized Object getOrRegisterObjectStub(int objectId,
            Class stubClass) throws CommException {
        if (objectId == 0) {
            return null;
        }
        Integer key = new Integer(objectId);
        BasicObjectStub stub = (BasicObjectStub) stubs.get(key);
        if (stub == null) {
            stub = (BasicObjectStub) RemoteConnection.newInstance(stubClass);
            stub.objectId = objectId;
            stub.commandOutputStream = connection.commandOutputStream;
            stub.responseInputStream = connection.responseInputStream;
            stub.skeletonRegistry = connection.getSkeletonRegistry();
            stub.stubRegistry = this;
            stubs.put(key, stub);
        }
        return stub;
    }

    synchronized void unregister(BasicObjectStub stub) {
        Integer key = new Integer(stub.objectId);
        if (stubs.get(key) == stub) {
            stubs.remove(key);
        }
    }
}
