package com.sun.midp.io.j2me.sms;

/**
 * Internal class used to carry a message between the transport implementation
 * and the sms Protocol class.
 */

public class TransportMessage {
	/**
	 * The local address. Protocol.receive matches the text after its last ':' against the
	 * connection's port.
	 */
	String address;

	/**
	 * Becomes the address of the message handed to the application.
	 */
	String sender_address;

	String messtype;

	long sentAt;

	byte[] buffer;

	/**
	 * message constructor.
	 */
	TransportMessage(String local_address, String addr, String type,
			long sentAt, byte[] buf) {
		this.address = local_address;
		this.sender_address = addr;
		this.messtype = type;
		this.sentAt = sentAt;
		this.buffer = buf;
	}

	String getAddress() {
		return address;
	}

	String getSenderAddress() {
		return sender_address;
	}

	String getType() {
		return messtype;
	}

	long getTimeStamp() {
		return this.sentAt;
	}

	byte[] getData() {
		return this.buffer;
	}
}
