/*
 * Stand-in for the phone runtime's protocol-handler interface: the runtime's
 * Connector loads the Protocol class of a URL's scheme and opens it through
 * openPrim, with the name that follows the scheme's colon.
 */
package com.sun.cldc.io;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface ConnectionBaseInterface {
	public Connection openPrim(String name, int mode, boolean timeouts)
			throws IOException;
}
