package com.sun.jme.remoting;

/**
 * Base class of the skeletons: the skeleton receives the commands that the
 * other side sends to a local object, calls the object and sends back the
 * response.  Skeletons are made by the {@link SkeletonRegistry
 * SkeletonRegistry}.
 * 
 */
public abstract class BasicObjectSkeleton implements ObjectSkeleton {
    /** Response heads: the call returned, or threw which kind of exception. */
    static final int NO_EXCEPTION = 0;
    static final int SERIALIZABLE_EXCEPTION = 1;
    static final int OTHER_EXCEPTION = 2;

    int objectId;
    protected Object localObject;
    protected RemoteInputStream commandInputStream;
    protected RemoteOutputStream responseOutputStream;
    protected SkeletonRegistry skeletonRegistry;
    protected StubRegistry stubRegistry;

    public int getObjectId() {
        return objectId;
    }

    /**
     * Receives the command of the given session, calls the local object and
     * sends the response.
     */
    public abstract void processNextCommand(int sessionId) throws CommException;

    protected void sendNoExceptionResponse() throws CommException {
        responseOutputStream.sendInt(NO_EXCEPTION);
    }

    protected int getRemoteExceptionId(Exception e) {
        if (e instanceof SerializableException) {
            return SERIALIZABLE_EXCEPTION;
        }
        return OTHER_EXCEPTION;
    }

    protected void sendExceptionResponse(int exceptionId, Exception e)
            throws CommException {
        responseOutputStream.sendInt(exceptionId);
        if (exceptionId == SERIALIZABLE_EXCEPTION) {
            responseOutputStream.sendString(e.getClass().getName());
        }
        responseOutputStream.sendString(e.getMessage());
    }
}
