package com.sun.jme.remoting;

/**
 * Base class of the stubs: the local stand-in of a remote object.  Each
 * method of a stub sends one command to the object's skeleton and waits for
 * its response.  Stubs are made by the {@link StubRegistry StubRegistry}.
 * 
 */
public abstract class BasicObjectStub {
    protected int objectId;
    protected RemoteOutputStream commandOutputStream;
    protected RemoteInputStream responseInputStream;
    protected SkeletonRegistry skeletonRegistry;
    protected StubRegistry stubRegistry;

    /**
     * Reads the head of a response.  Returns the exception that the remote
     * method threw, or null if it returned normally.
     */
    protected Exception recvExceptionResponse() throws CommException {
        // The head is one int: NO_EXCEPTION means a normal return, SERIALIZABLE_EXCEPTION means a
        // class name and a message follow, and any other value means only a message follows.
        int exceptionId = responseInputStream.recvInt();
        if (exceptionId == BasicObjectSkeleton.NO_EXCEPTION) {
            return null;
        }
        String className = null;
        if (exceptionId == BasicObjectSkeleton.SERIALIZABLE_EXCEPTION) {
            className = responseInputStream.recvString();
        }
        String message = responseInputStream.recvString();
        // An exception sent without a class name comes back as a plain RuntimeException that keeps
        // only the message.
        if (className == null) {
            return new RuntimeException(message);
        }
        try {
            // The class is loaded without being initialized. Only a SerializableException subclass
            // is built, through its String constructor, and any other class or failure to build it
            // becomes a CommException.
            Class exceptionClass = Class.forName(className, false,
                    BasicObjectStub.class.getClassLoader());
            if (SerializableException.class.isAssignableFrom(exceptionClass)) {
                return (Exception) exceptionClass
                        .getConstructor(new Class[] { String.class })
                        .newInstance(new Object[] { message });
            }
        } catch (Exception e) {
            throw new CommException("Cannot create " + className + ": " + e);
        }
        throw new CommException("Not a serializable exception: " + className);
    }
}
