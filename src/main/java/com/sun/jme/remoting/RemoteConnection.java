package com.sun.jme.remoting;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Joins this side to the other side over one pair of streams, such as a
 * socket's.  Both sides are alike: each exports local objects through its
 * {@link SkeletonRegistry SkeletonRegistry} and calls the other side's
 * objects through the stubs of its {@link StubRegistry StubRegistry}.
 * <p>
 * Each command and each response is one frame: its length, its kind, its
 * session id, for a command the id of the object it calls, and the data.  A
 * thread reads the frames that arrive; each command is processed on a thread
 * of its own, so that the called object may itself make remote calls.
 * 
 */
public final class RemoteConnection implements Runnable {
    static final int COMMAND = 0;
    static final int RESPONSE = 1;

    final RemoteOutputStream commandOutputStream = new RemoteOutputStream(this);
    final RemoteOutputStream responseOutputStream = new RemoteOutputStream(this);
    final RemoteInputStream commandInputStream = new RemoteInputStream();
    final RemoteInputStream responseInputStream = new RemoteInputStream();
    private final SkeletonRegistry skeletonRegistry = new SkeletonRegistry(this);
    private final StubRegistry stubRegistry = new StubRegistry(this);
    private final DataInputStream input;
    private final DataOutputStream output;
    private int lastSessionId;
    private volatile boolean closed;

    public RemoteConnection(InputStream in, OutputStream out) {
        input = new DataInputStream(in);
        output = new DataOutputStream(new BufferedOutputStream(out));
    }

    /**
     * Starts reading what arrives.  Register the objects that the other side
     * will call before starting: they get the ids 1, 2, ... in that order.
     */
    public void start() {
        Thread reader = new Thread(this, "RemoteConnection reader");
        reader.setDaemon(true);
        reader.start();
    }

    public SkeletonRegistry getSkeletonRegistry() {
        return skeletonRegistry;
    }

    public StubRegistry getStubRegistry() {
        return stubRegistry;
    }

    /**
     * Closes both directions.  Calls that wait for a response, and calls made
     * later, throw CommException.
     */
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        try {
            input.close();
        } catch (IOException e) {
        }
        try {
            output.close();
        } catch (IOException e) {
        }
        commandInputStream.close();
        responseInputStream.close();
    }

    public void run() {
        try {
            while (true) {
                byte[] frame = new byte[input.readInt()];
                input.readFully(frame);
                ByteArrayInputStream in = new ByteArrayInputStream(frame);
                DataInputStream head = new DataInputStream(in);
                int kind = head.readByte();
                int sessionId = head.readInt();
                if (kind == RESPONSE) {
                    responseInputStream.arrive(sessionId, in);
                } else {
                    dispatch(sessionId, head.readInt(), in);
                }
            }
        } catch (IOException e) {
            // the other side closed or the connection broke
        } finally {
            close();
        }
    }

    synchronized int newSessionId() {
        return ++lastSessionId;
    }

    void write(byte[] frame) throws CommException {
        synchronized (output) {
            try {
                if (closed) {
                    throw new IOException("closed");
                }
                output.writeInt(frame.length);
                output.write(frame);
                output.flush();
            } catch (IOException e) {
                close();
                throw new CommException("Connection closed: " + e.getMessage());
            }
        }
    }

    static Object newInstance(Class c) throws CommException {
        try {
            return c.newInstance();
        } catch (Exception e) {
            throw new CommException("Cannot create " + c.getName() + ": " + e);
        }
    }

    /** Hands a command to its skeleton on a thread of its own. */
    private void dispatch(final int sessionId, final int objectId,
            ByteArrayInputStream in) {
        final BasicObjectSkeleton skeleton =
                skeletonRegistry.getObjectSkeleton(objectId);
        if (skeleton != null) {
            commandInputStream.arrive(sessionId, in);
        }
        Thread worker = new Thread("RemoteConnection command") {
            public void run() {
                try {
                    if (skeleton == null) {
                        throw new CommException("No object with id " + objectId);
                    }
                    skeleton.processNextCommand(sessionId);
                } catch (Exception e) {
                    // the command failed before its response: tell the caller
                    try {
                        responseOutputStream.beginSendResponse(sessionId);
                        responseOutputStream.sendInt(BasicObjectSkeleton.OTHER_EXCEPTION);
                        responseOutputStream.sendString(e.getMessage());
                        responseOutputStream.endSendResponse(sessionId);
                    } catch (CommException gone) {
                        // nobody is left to tell
                    }
                }
            }
        };
        worker.setDaemon(true);
        worker.start();
    }
}
