package com.sun.jme.remoting;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Receives the commands or the responses that arrive from the other side of a
 * {@link RemoteConnection RemoteConnection}.  Each session's data is read by
 * the thread that began it.
 * 
 */
public final class RemoteInputStream implements DataRecv {
    private final Hashtable arrived = new Hashtable();
    private final ThreadLocal data = new ThreadLocal();
    private boolean closed;

    RemoteInputStream() {
    }

    public void beginRecvCommand(int sessionId) throws CommException {
        begin(sessionId);
    }

    public void endRecvCommand(int sessionId) {
        data.set(null);
    }

    /** Waits for the response of a session. */
    public void beginRecvResponse(int sessionId) throws CommException {
        begin(sessionId);
    }

    public void endRecvResponse(int sessionId) {
        data.set(null);
    }

    public int recvInt() throws CommException {
        return (int) read(4);
    }

    public long recvLong() throws CommException {
        return read(8);
    }

    public boolean recvBoolean() throws CommException {
        return read(1) != 0;
    }

    public String recvString() throws CommException {
        int length = recvInt();
        if (length == -1) {
            return null;
        }
        ByteArrayInputStream in = (ByteArrayInputStream) data.get();
        if (length < 0 || length > in.available()) {
            throw new CommException("Invalid string length: " + length);
        }
        byte[] bytes = new byte[length];
        in.read(bytes, 0, length);
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * Receives an object by value into a new instance of the given class.
     * 
     * @return The object, or null if null was sent.
     */
    public SerializableObject recvObject(Class objectClass) throws CommException {
        if (!recvBoolean()) {
            return null;
        }
        SerializableObject object =
                (SerializableObject) RemoteConnection.newInstance(objectClass);
        object.recvObject(this);
        return object;
    }

    synchronized void arrive(int sessionId, ByteArrayInputStream in) {
        arrived.put(new Integer(sessionId), in);
        notifyAll();
    }

    synchronized void close() {
        closed = true;
        notifyAll();
    }

    private synchronized void begin(int sessionId) throws CommException {
        Integer key = new Integer(sessionId);
        while (!arrived.containsKey(key)) {
            if (closed) {
                throw new CommException("Connection closed");
            }
            try {
                wait();
            } catch (InterruptedException e) {
                throw new CommException("Interrupted");
            }
        }
        data.set(arrived.remove(key));
    }

    /** Reads size bytes as one value, high byte first. */
    private long read(int size) throws CommException {
        ByteArrayInputStream in = (ByteArrayInputStream) data.get();
        long value = 0;
        for (int i = 0; i < size; i++) {
            int b = in.read();
            if (b < 0) {
                throw new CommException("Unexpected end of data");
            }
            value = (value << 8) | b;
        }
        return value;
    }
}
