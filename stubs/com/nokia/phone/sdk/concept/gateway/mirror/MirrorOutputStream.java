/*
 * Stand-in for the SDK gateway's request stream to the PC-side mirror
 * objects, done in process: a request header names the mirror class and
 * method, the arguments follow, and flush sends the request.
 */
package com.nokia.phone.sdk.concept.gateway.mirror;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MirrorOutputStream extends DataOutputStream {
	private MirrorConnection connection;

	MirrorOutputStream(MirrorConnection connection) {
		super(new ByteArrayOutputStream());
		this.connection = connection;
	}

	/**
	 * Encodes the target of a request: the mirror class and its method.  The
	 * flag is not needed in process.
	 */
	public static byte[] mirrorTargetToBytes(String className,
			String methodName, boolean flag) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeUTF(className);
			out.writeUTF(methodName);
		} catch (IOException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
		return bytes.toByteArray();
	}

	/** Starts a request. */
	public void writeRequestHeader(byte[] header) throws IOException {
		((ByteArrayOutputStream) out).reset();
		write(header);
	}

	/** Sends the request; its response is then in the connection's input. */
	public void flush() throws IOException {
		ByteArrayOutputStream request = (ByteArrayOutputStream) out;
		connection.call(request.toByteArray());
		request.reset();
	}
}
