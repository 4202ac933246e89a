/*
 * Stand-in for the SDK gateway's pool of connections between the phone and
 * the PC-side mirror objects, done in process: one connection per channel,
 * used by one caller at a time between reserve and release.
 */
package com.nokia.phone.sdk.concept.gateway;

import com.nokia.phone.sdk.concept.gateway.mirror.MirrorConnection;

import java.util.Hashtable;

public class MEMirrorConnectionPool {
	private static MEMirrorConnectionPool instance = new MEMirrorConnectionPool();

	private Hashtable connections = new Hashtable();

	public static MEMirrorConnectionPool getInstance() {
		return instance;
	}

	public synchronized MirrorConnection getConnection(int channel) {
		Integer key = new Integer(channel);
		MirrorConnection mc = (MirrorConnection) connections.get(key);
		if (mc == null) {
			mc = new MirrorConnection();
			connections.put(key, mc);
		}
		return mc;
	}
}
