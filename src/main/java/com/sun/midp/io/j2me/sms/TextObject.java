package com.sun.midp.io.j2me.sms;

import javax.wireless.messaging.TextMessage;

/**
 * implementation of the Text Message interface
 */
public class TextObject extends MessageObject implements TextMessage {
	byte[] buffer;
	public TextObject(String addr) { 
		super("text", addr); 
	}
	
	public String getPayloadText() {
		if (buffer == null)
			return null;
		return TextEncoder.toString(buffer);
	}
	
	public void setPayloadText(String data) {
		if (data != null)
			buffer = TextEncoder.toByteArray(data);
		else 
			buffer = null;
	}
	
	public byte[] getBytes() {
		return buffer;
	}
	
	/**
	 * for internal use, package access level.
	 * @param data
	 */
	void setBytes(byte[] data) {
		this.buffer = data;
	}
}
