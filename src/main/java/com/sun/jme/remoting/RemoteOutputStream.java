package com.sun.jme.remoting;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Sends commands or responses to the other side of a {@link RemoteConnection
 * RemoteConnection}.  What a thread sends between begin and end is collected
 * and goes out as one frame, so that several threads can send at once.
 * 
 */
public final class RemoteOutputStream implements DataSend {
    private final RemoteConnection connection;
    private final ThreadLocal frame = new ThreadLocal();

    RemoteOutputStream(RemoteConnection connection) {
        this.connection = connection;
    }

    /**
     * Starts a command for the given remote object.
     * 
     * @return The id of the session whose response the caller waits for.
     */
    public int beginSendCommand(int objectId) throws CommException {
        int sessionId = connection.newSessionId();
        begin(RemoteConnection.COMMAND, sessionId);
        sendInt(objectId);
        return sessionId;
    }

    public void endSendCommand(int sessionId) throws CommException {
        end();
    }

    /** Starts the response of a session; what was begun before is dropped. */
    public void beginSendResponse(int sessionId) throws CommException {
        begin(RemoteConnection.RESPONSE, sessionId);
    }

    public void endSendResponse(int sessionId) throws CommException {
        end();
    }

    public void sendInt(int value) {
        write(value, 4);
    }

    public void sendLong(long value) {
        write(value, 8);
    }

    public void sendBoolean(boolean value) {
        write(value ? 1 : 0, 1);
    }

    /** Sends a string as its UTF-8 length and bytes; null as length -1. */
    public void sendString(String value) {
        if (value == null) {
            sendInt(-1);
            return;
        }
        try {
            byte[] bytes = value.getBytes("UTF-8");
            sendInt(bytes.length);
            ((ByteArrayOutputStream) frame.get()).write(bytes, 0, bytes.length);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /** Sends an object by value, preceded by whether it is null. */
    public void sendObject(SerializableObject object) throws CommException {
        sendBoolean(object != null);
        if (object != null) {
            object.sendObject(this);
        }
    }

    private void begin(int kind, int sessionId) {
        frame.set(new ByteArrayOutputStream());
        write(kind, 1);
        sendInt(sessionId);
    }

    private void end() throws CommException {
        ByteArrayOutputStream bytes = (ByteArrayOutputStream) frame.get();
        frame.set(null);
        connection.write(bytes.toByteArray());
    }

    /** Writes the low size bytes of value, high byte first. */
    private void write(long value, int size) {
        ByteArrayOutputStream bytes = (ByteArrayOutputStream) frame.get();
        for (int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
            bytes.write((int) (value >> shift));
        }
    }
}
