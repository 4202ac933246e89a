/*
 * Stand-in for the SDK's PC-side WMA settings (the config mirror), which the
 * phone asks through the gateway.  The values come from wma.properties in
 * stubs/; a system property of the same name overrides each value.
 */
package com.nokia.phone.sdk.concept.mirrors.wma;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WMAConfigMirror {
	private Properties settings = new Properties();

	public WMAConfigMirror() throws IOException {
		InputStream in = WMAConfigMirror.class.getResourceAsStream("/wma.properties");
		try {
			settings.load(in);
		} finally {
			in.close();
		}
	}

	public boolean askBeforeSending() {
		return "true".equals(get("wma.askBeforeSending"));
	}

	public String getSMSEventListenerClassName() {
		return get("wma.eventListener");
	}

	public String getPhoneNumber() {
		return get("wma.phoneNumber");
	}

	/**
	 * @throws IllegalArgumentException if there is no such param
	 */
	public String getProtocolParam(String name) {
		String value = get("wma.protocol." + name);
		if (value == null)
			throw new IllegalArgumentException("Unknown protocol param " + name);
		return value;
	}

	private String get(String key) {
		return System.getProperty(key, settings.getProperty(key));
	}
}
