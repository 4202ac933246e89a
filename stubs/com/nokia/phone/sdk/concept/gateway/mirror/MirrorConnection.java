/*
 * Stand-in for a connection of the SDK gateway to the PC-side mirror
 * objects, done in process.  A request names a mirror class and method and
 * carries String arguments; on flush the connection calls that method on the
 * mirror object (one instance per class, found by name) and puts the result
 * behind a response header that says ok, or error where the method failed.
 */
package com.nokia.phone.sdk.concept.gateway.mirror;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

public class MirrorConnection {
	static final int OK = 0;

	static final int ERROR = 1;

	// The mirror objects, by class name
	private static Hashtable mirrors = new Hashtable();

	private MirrorOutputStream mout = new MirrorOutputStream(this);

	private MirrorInputStream min = new MirrorInputStream();

	private ReentrantLock lock = new ReentrantLock();

	public void reserve() {
		lock.lock();
	}

	public void release() {
		lock.unlock();
	}

	public MirrorOutputStream getMirrorOutput() {
		return mout;
	}

	public MirrorInputStream getMirrorInput() {
		return min;
	}

	/**
	 * Calls the mirror method that the request names and makes the result
	 * the response.
	 */
	void call(byte[] request) {
		ByteArrayOutputStream response = new ByteArrayOutputStream();
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
			String className = in.readUTF();
			String methodName = in.readUTF();
			Vector args = new Vector();
			while (in.available() > 0)
				args.addElement(in.readUTF());
			Class[] types = new Class[args.size()];
			for (int i = 0; i < types.length; i++)
				types[i] = String.class;

			Object mirror = getMirror(className);
			Object result = mirror.getClass().getMethod(methodName, types)
					.invoke(mirror, args.toArray());

			DataOutputStream out = new DataOutputStream(response);
			out.writeByte(OK);
			if (result instanceof Boolean)
				out.writeBoolean(((Boolean) result).booleanValue());
			else if (result != null)
				out.writeUTF(result.toString());
		} catch (Exception e) {
			response.reset();
			response.write(ERROR);
		}
		min.setResponse(response.toByteArray());
	}

	private static synchronized Object getMirror(String className)
			throws Exception {
		Object mirror = mirrors.get(className);
		if (mirror == null) {
			mirror = Class.forName(className).newInstance();
			mirrors.put(className, mirror);
		}
		return mirror;
	}
}
