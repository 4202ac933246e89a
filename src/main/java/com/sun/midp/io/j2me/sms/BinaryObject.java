/*
 * Carries a binary message: a raw byte payload on top of the base message's "binary" type and
 * address.
 */
package com.sun.midp.io.j2me.sms;

import javax.wireless.messaging.BinaryMessage;

/**
 * implementation of the Binary Message interface
 */
public class BinaryObject extends MessageObject implements BinaryMessage {
	byte[] buffer;

	public BinaryObject(String addr) {
		super("binary", addr);
	}

	public byte[] getPayloadData() {
		// Returns null until a payload is set, and hands out the stored array itself, so caller
		// edits change the message.
		return buffer;
	}

	public void setPayloadData(byte[] data) {
		buffer = data;
	}
}
