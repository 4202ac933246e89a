/*
 * Stand-in for the phone runtime's scheduler: it knows the MIDlet suite that
 * runs now.
 */
package com.nokia.phone.sdk.concept.midlet;

public class Scheduler {
	private static Scheduler scheduler = new Scheduler();

	private MIDletSuite midletSuite = new MIDletSuite();

	public static Scheduler getScheduler() {
		return scheduler;
	}

	public MIDletSuite getMIDletSuite() {
		return midletSuite;
	}
}
