/*
 * Stand-in for the SDK gateway's response stream from the PC-side mirror
 * objects, done in process: a response header says ok or error, and the
 * result follows.
 */
package com.nokia.phone.sdk.concept.gateway.mirror;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class MirrorInputStream extends DataInputStream {
	private boolean error;

	MirrorInputStream() {
		super(new ByteArrayInputStream(new byte[0]));
	}

	void setResponse(byte[] response) {
		in = new ByteArrayInputStream(response);
	}

	public void readResponseHeader() throws IOException {
		error = readByte() == MirrorConnection.ERROR;
	}

	public boolean isError() {
		return error;
	}
}
