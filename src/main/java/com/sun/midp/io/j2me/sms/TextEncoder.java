package com.sun.midp.io.j2me.sms;

import java.io.UnsupportedEncodingException;

/**
 * Converts the text of a message to and from the SMS text alphabet used
 * here: UCS-2, big-endian.
 */
public class TextEncoder {
	private static final String ENCODING = "UTF-16BE";

	public static byte[] toByteArray(String text) {
		try {
			return text.getBytes(ENCODING);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	public static String toString(byte[] data) {
		try {
			return new String(data, ENCODING);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
