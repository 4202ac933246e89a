package com.sun.midp.io.j2me.sms;

import java.util.Date;

import javax.wireless.messaging.Message;

/**
 * Base of the message implementations: the message type, its address and
 * the time it was sent.
 */
public abstract class MessageObject implements Message {
	String type;

	String address;

	Date timestamp;

	public MessageObject(String type, String address) {
		this.type = type;
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the time the message was sent, or null if it was not sent
	 */
	public Date getTimestamp() {
		return timestamp;
	}

	/**
	 * for internal use, package access level.
	 * @param sentAt the time the message was sent, in milliseconds
	 */
	void setTimeStamp(long sentAt) {
		this.timestamp = new Date(sentAt);
	}
}
