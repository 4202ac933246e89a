/*
 * Stand-in for the phone runtime's MIDlet suite, as far as the protocols
 * ask it for permissions: the suite that runs here is trusted, so every
 * permission is granted.
 */
package com.nokia.phone.sdk.concept.midlet;

public class MIDletSuite {
	/**
	 * Grants the permission.
	 */
	public void checkForPermission(int permission, String resource)
			throws SecurityException, InterruptedException {
	}
}
