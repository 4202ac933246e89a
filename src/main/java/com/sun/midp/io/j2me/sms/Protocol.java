package com.sun.midp.io.j2me.sms;

import com.nokia.phone.sdk.concept.gateway.MEMirrorConnectionPool;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorConnection;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorInputStream;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorOutputStream;
import com.nokia.phone.sdk.concept.midlet.MIDletSuite;
import com.nokia.phone.sdk.concept.midlet.Scheduler;
import com.sun.cldc.io.ConnectionBaseInterface;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

/**
 * Implementation of the wireless messaging protocol.  It implements
 * the protocol interface, which is based Connection, MessageConnection,
 * StreamConnection and is used by the clients to send and receive messages.
 */
public class Protocol implements MessageConnection, ConnectionBaseInterface, StreamConnection {
	/**
	 * Declared before the header fields because static fields initialise in text order; otherwise
	 * the headers below would be built from a null path.
	 */
	protected static String WMA_CONFIG_PATH = "com.nokia.phone.sdk.concept.mirrors.wma.WMAConfigMirror";

	 //Mirror headers
     private static byte[] askBeforeSendingHdr = MirrorOutputStream.mirrorTargetToBytes(WMA_CONFIG_PATH, "askBeforeSending", false);

     private static byte[] eventListenerClassNameHdr = MirrorOutputStream.mirrorTargetToBytes(WMA_CONFIG_PATH, "getSMSEventListenerClassName", false);

     private static byte[] getProtocolParamHdr = MirrorOutputStream.mirrorTargetToBytes(WMA_CONFIG_PATH, "getProtocolParam", false);

     private static byte[] getPhoneNumberHdr = MirrorOutputStream.mirrorTargetToBytes(WMA_CONFIG_PATH, "getPhoneNumber", false);

     /**
      * One transport is shared by every Protocol instance. The first constructor creates it, and
      * close() drops it when open_count returns to zero.
      */
     protected static TransportImpl smsimpl = null;

     /**
      * Counts successful opens across all instances, not per instance.
      */
     protected static int open_count = 0;

     protected boolean askBeforeSending = false;

     /**
      * Static map from port string to connection name. It enforces one server connection per port
      * across all instances.
      */
     protected static Hashtable openServers = new Hashtable();

     protected boolean open;

     protected boolean sendOK;

   //TODO: implement permissions
     protected boolean readPermission = true;
   
   protected boolean writePermission = true;
   
   protected boolean profiling = false;

    /** 
     * Destination ports that messages may not be sent to.
     */
   
   int[] restrictedPorts = { 2805, 2923, 2948, 2949, 5502, 5503, 5508, 5511,
			5512, 9200, 9201, 9202, 9203, 9207, 49996, 49999 };

   
   // For server connection   
   protected String host = null;
   /**
    * Kept as the raw digit string and compared as a string, so "05000" and "5000" count as
    * different ports.
    */
   protected String port = null;
   // reserved
   protected String tunnelport = null; 
   protected boolean usetunnel = false;


    /**
     * Built per instance from the class name supplied by the config mirror. It stays null when
     * that name is empty or the lookup fails.
     */
    private SMSEventListener mbrSMSEventListener = null;
	private String phoneNumber;
/**
 * Protocol constructor.
 */

	public Protocol() {
		// Stays null if the classname query fails. Class.forName then throws, the outer catch
		// swallows it, and smsimpl stays null.
		String classname = null;
		MirrorConnection mc = null;
		MirrorOutputStream mout;
		MirrorInputStream min;

		// The constructor never throws. Every failure is printed and swallowed, so the object may
		// exist with default settings, no transport or no listener.
		try {
			// Asks config mirror if it should ask confirmation before sending
			// a SMS message
			mc = MEMirrorConnectionPool.getInstance().getConnection(1);
			// Each query reserves the pooled connection and releases it in finally, so an error
			// still returns it to the pool.
			try {
				mc.reserve();
				mout = mc.getMirrorOutput();
				min = mc.getMirrorInput();

				mout.writeRequestHeader(askBeforeSendingHdr);
				mout.flush();
				min.readResponseHeader();
				// If the query fails this keeps its default of false.
				askBeforeSending = min.readBoolean();
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				mc.release();
			}

			// Asks config mirror for SMS protocol implementation class name
			mc = MEMirrorConnectionPool.getInstance().getConnection(1);
			try {
				mc.reserve();
				mout = mc.getMirrorOutput();
				min = mc.getMirrorInput();

				mout.writeRequestHeader(getProtocolParamHdr);
				mout.writeUTF("classname");
				mout.flush();
				min.readResponseHeader();
				// The error flag must be checked before readUTF. The throw only reaches the local
				// catch, leaving classname null.
				if (min.isError())
					throw new RuntimeException(
							"Protocol attributes was not found");
				classname = min.readUTF();
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				mc.release();
			}

			// Asks the phone number from config mirror
			mc = MEMirrorConnectionPool.getInstance().getConnection(1);
			try {
				mc.reserve();
				mout = mc.getMirrorOutput();
				min = mc.getMirrorInput();

				mout.writeRequestHeader(getPhoneNumberHdr);
				mout.flush();
				min.readResponseHeader();
				if (min.isError())
					throw new RuntimeException(
							"Protocol attributes was not found");
				phoneNumber = min.readUTF();
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				mc.release();
			}

			// if there is no previous instantiated implementation, a new
			// instance is created and opened
			if (smsimpl == null) {
				// Only the first instance creates and opens the transport, bound to that instance.
				// Later instances reuse it, and their phone number is not applied.
				smsimpl = (TransportImpl) Class.forName(classname)
						.newInstance();
				smsimpl.open(this);
				smsimpl.setPhoneNumber(phoneNumber);
			}

			// The empty default means no listener is created when the query fails.
			String eventListenerClassName = "";

			// Finds out the name of the class implementing SMSEventListener
			// interface
			mc = MEMirrorConnectionPool.getInstance().getConnection(1);
			try {
				mc.reserve();
				mout = mc.getMirrorOutput();
				min = mc.getMirrorInput();

				mout.writeRequestHeader(eventListenerClassNameHdr);
				mout.flush();
				min.readResponseHeader();

				if (min.isError())
					throw new RuntimeException(
							"SMS event listener classname not found");
				eventListenerClassName = min.readUTF();
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				mc.release();
			}

			// On a fresh instance the field is always null, so this depends only on the name being
			// non-empty.
			if (mbrSMSEventListener == null && eventListenerClassName.length() > 0)
				mbrSMSEventListener = (SMSEventListener) Class.forName(
						eventListenerClassName).newInstance();
			else
				mbrSMSEventListener = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	 }

 /**
  * An interrupted permission prompt becomes InterruptedIOException, so callers that only declare
  * IOException can pass it on.
  */
 private void checkPermission(int mode)
		throws SecurityException, InterruptedIOException {
	MIDletSuite midletSuite;

	// Get the MIDlet suite
	midletSuite = Scheduler.getScheduler().getMIDletSuite();

	// In a MIDlet suite call checkForPermission to do all the work.
	try {

		midletSuite.checkForPermission(mode, "sms://");

	} catch (SecurityException se) {
		/* Check failed - re-throw security SecurityException */
		throw se;
	} catch (InterruptedException ie) {
		throw new InterruptedIOException(
			"Interrupted while trying to ask the user permission");
		}
	}

	/**
	 * name is the text after "sms:", for example "//123:5000".
	 */
	public Connection openPrim(String name, int mode, boolean timeouts)
	throws IOException {
		return openPrimInternal(name, mode, timeouts, false);
	}

	/**
 * Internal open a connection for reading, writing, or both,
 * optionally allowing the reserved tunnel port.
 */
public Connection openPrimInternal(String name, int mode, boolean timeouts, boolean usetunnel)
	throws IOException {
		
		this.usetunnel = usetunnel;

		// Parse for a ":" or "//" string 
		if (name.charAt(0) == '/' && name.charAt(1) == '/') {
			// Port number specified o for localhost?
			// look for ":" and get the port number
			int colon = name.indexOf(':');
			// "//123:5000" gives host "123" and port "5000". "//:5000" leaves host null, which
			// makes a server on port 5000.
			if (colon > 0) {
				// There is a host port, since the colon is found
				// and it is not the first character
				if (colon != 2) // "sms://:5000"
				host = name.substring(2, colon);
				port = name.substring(colon + 1);
			} else if (name.length() > 2) {
				// "//123" gives a client with no port. A bare "//" leaves both host and port null.
				host = name.substring(2);
			}

			// test for bad phone number host
			if (host != null) {
				// A host may start with one '+', and everything after it must be a digit.
				int i = 0;
				int len = host.length();
				if (len > 0) {
					if (host.charAt(0) == '+')
						i = 1;
					for (; i < host.length(); i++) {
						char c = host.charAt(i);
						if ('0' <= c && c <= '9')
							continue;
						else
						throw new IllegalArgumentException("Host format");
					}
				}
			}

			// Stays -1 when no port was given. It is only used in the duplicate-server message.
			long tmpport = -1;
			if (port != null) {
				int len = port.length();
				// Rejects a trailing colon, as in "//123:".
				if (len <= 0)
				throw new IllegalArgumentException("Port length");

				// Test for bad port number.
				for (int nport = 0; nport < port.length(); nport++) {
					char c = port.charAt(nport);
					if ('0' <= c && c <= '9') // must be digit in int range
					continue;
					else
						throw new IllegalArgumentException("Port format");
				}
				try {
					// Parsed as long so values above the int range reach the range check. "70000"
					// fails as "Port range", and digit strings too long for long fail the same
					// way.
					tmpport = Long.parseLong(port);
					if (tmpport > 65535)
						throw new IllegalArgumentException("Port range");
				} catch (NumberFormatException nfe) {
					// all digits, so it is out of range
					throw new IllegalArgumentException("Port range");
				}

				// The tunnel port may only be opened through the internal path with usetunnel set.
				if (port.equals(this.tunnelport) && !usetunnel)
				throw new IllegalArgumentException("Reserved CBS port");
			}

			// Check for open mode
			if (mode == Connector.READ && host != null && host.length() > 0)
			throw new IllegalArgumentException(
				"Cannot read on client connection");

			// test for valid mode
			if (!(mode > 0 && Connector.READ_WRITE >= mode))
			throw new IllegalArgumentException("Invalid mode");
			
			// Only one server connection per port allowed 
			if (host == null || host.toLowerCase().equals("localhost")) {
				// A duplicate throws before anything is recorded, so the existing server keeps the
				// port.
				if (this.openServers.containsKey(port)) {
					throw new IOException(
					"Server already open on port " + tmpport);
					} else {
				// There can only be a server connection no host
				this.openServers.put(port, name);
					}
			}
			
			// Incremented only after every check has passed, so a rejected name leaves the counts
			// unchanged.
			Protocol.open_count++;
			open = true; 
		} else {
			// Did not start right
			throw new IllegalArgumentException("Missing protocol separator");
		}
		return this;
	}

	/**
	 * Check if this connection has been closed. If this connection had
	 * been closed, IOException will be thrown.
	 *
	 * @exception IOException if an error occurs
	 */
	public void ensureOpen() throws IOException {
		if (!open) 
			throw new IOException("Connection closed");
	}

	/**
	 * Closes the connection, freeing all related resources.
	 *
	 * @exception IOException  if an error occurs or if the
	 *                          connection is already closed
	 */
	public void close() throws IOException {

		// A second close throws here rather than decrementing open_count twice.
		ensureOpen();
		if (open) {
			if (host == null || host.toLowerCase().equals("localhost"))
				this.openServers.remove(port);
			open = false;
			// The listener is unregistered before the shared transport may be closed below.
			smsimpl.setMessageListener(this, null, port);
			Protocol.open_count--;
			// The last open connection closes the transport. The next constructor then creates a
			// fresh one.
			if (Protocol.open_count == 0) {
				smsimpl.close();
				smsimpl = null;
			}
		}
	}

	/**
	 * Constructs a message object using the type identifier to determine
	 * what type of subclass to be instantiated. Identifiers for the standard
	 * message types will be constants within the MessageConnection interface.
	 * <p>
	 * "text" for  instantiating a TextMessage
	 * <p>
	 * "binary" for instantiating BinaryMessage
	 *
	 * @param type a String identifier indicating the type of
	 * message to be created
	 * @return A Message subclass matching the given type identifier
	 * @throws IllegalArgumentException if the type is not supported
	 */
	public Message newMessage(String type) {
		String addr = null;
		if (host != null) {
			addr = "sms://" + host;
			if (port != null)
				addr = addr + ":" + port;
		}
		return newMessage(type, addr);
	}

	/**
	 * Constructs a message object using the type identifier to determine
	 * what type of subclass to be instantiated.
	 * <p>
	 * "text" for  instantiating a TextMessage
	 * <p>
	 * "binary" for instantiating BinaryMessage
	 * <p>
	 * The address argument specifies a destination address for the new message.
	 * The address may be specified as null.
	 *
	 * @param type a String identifier indicating the type of
	 * message to be created
	 * @param address the new value of the address
	 * @return A Message subclass matching the given type identifier
	 * @throws IllegalArgumentException if the type is not supported
	 */
	public Message newMessage(String type, String address) {
		// Matching is case-sensitive.
		if (type.equals("text"))
			return new TextObject(address);
		if (type.equals("binary"))
			return new BinaryObject(address);
		throw new IllegalArgumentException("Type not supported");
	}

	/**
	 * Send a <code>Message</code> to the remote address associated with this
	 * <code>Connection</code>. This method is executed synchronously, returning
	 * after the message has been transmitted to the target.  If
	 * the operation completes normally without an exception,
	 * the message has been successfully sent.
	 * @param message   a well-formed WMA <code>Message</code> that will be sent to the remote address
	 * @exception IOException if an error occurs sending the message
	 * @exception SecurityException if The MIDlet Suite does not have the appropriate
	 *                permission required by this operation.
	 * @exception java.io.InterruptedIOException If attempt to ask the user permission fails
	 * @exception IllegalArgumentException if the address of the message is invalid
	 */

	public void send(Message message) throws IOException {
		String destination;
		// The permission check runs before anything else, including ensureOpen.
		checkPermission(11);
		long entryAt = 0;
		long sentAt = 0;
		byte[] buf = null;
		String kind = null;

		if (profiling)
			entryAt = System.currentTimeMillis();
		ensureOpen();
		// Text messages must be TextObject instances from newMessage. Any other message kind
		// leaves buf and kind null.
		if (message instanceof TextMessage) {
			kind = "text";
			buf = ((TextObject) message).getBytes();
		} else {
			if (message instanceof BinaryMessage) {
				BinaryMessage bin = (BinaryMessage) message;
				buf = bin.getPayloadData();
				kind = "binary";
			}
		}
		if (writePermission == false) {
			throw new SecurityException("Untrusted write operation.");
		}

		// get the address from the message, all of it
		String messaddr = message.getAddress();

		if (messaddr == null || messaddr.length() == 0 || !messaddr.startsWith("sms://"))
			throw new IllegalArgumentException("Invalid address");

		int colon = messaddr.lastIndexOf(':');
		if (colon != -1) {

			int iport = -1;

			if (colon != 3) // "sms://:"
			destination = messaddr.substring(6, colon);
			else
				destination = messaddr.substring(6);

			if (destination == null || destination.length() == 0)
			throw new IllegalArgumentException("Invalid send address");

			// test for bad phone number destination
			if (destination != null) {
				int i = 0;
				int len = destination.length();
				if (len > 0) {
					if (destination.charAt(0) == '+')
						i = 1;
					for (; i < destination.length(); i++) {
						char c = destination.charAt(i);
						if ('0' <= c && c <= '9')
							continue;
						else
						throw new IllegalArgumentException("Host format");
					}
				}
			}

			// A missing or non-numeric port leaves iport at -1. That value passes both the range
			// check and the restricted-port check.
			try {
				iport = Integer.parseInt(messaddr.substring(colon + 1));
			} catch (NumberFormatException nfe) {
				// TODO eat it for now, likely it is out of range
			}
			if (iport > 65535)
			throw new IllegalArgumentException("Port range");

			// Restricted ports raise SecurityException, not IllegalArgumentException.
			for (int i = 0; i < this.restrictedPorts.length; i++)
				if (iport == this.restrictedPorts[i])
					throw new SecurityException("Port not allowed");

		}
		sendOK = true;
		if (mbrSMSEventListener != null) {
			String logAddress = messaddr;
			if (logAddress.startsWith("sms://"))
				logAddress = messaddr.substring(6);
			int index = logAddress.lastIndexOf(':');
			if (index > 0)
				logAddress = logAddress.substring(0, index);
			sendOK = mbrSMSEventListener.isSendingOK(logAddress, askBeforeSending);
		}
		if (!sendOK)
			throw new SecurityException("Sending the message was not allowed");

		// A source port is passed only for server connections. Client connections send without
		// one.
		String ip_port = null;
		if (host == null)
			ip_port = port;
		sentAt = smsimpl.send(kind, messaddr, buf, ip_port);

		if (mbrSMSEventListener != null) {
			// Text payloads are re-encoded from the payload text with the default charset rather
			// than taken from buf.
			if (message instanceof TextMessage )
				mbrSMSEventListener.messageSent(kind, messaddr,
						((TextMessage) message).getPayloadText().getBytes() );
			else
				mbrSMSEventListener.messageSent(kind, messaddr, buf);
		}
		// Prints one line per send: S, send time, entry time, finish time, elapsed ms.
		if (profiling) {
			long doneAt = System.currentTimeMillis();
			System.out.println("S," + sentAt + "," + entryAt + "," + doneAt
					+ "," + (doneAt - entryAt));
		}
	}

	/**
	 * Receives a Message from a remote address associated with this
	 * <code>Connection</code>.  This method will wait for an incoming
	 * message, but only if this is a server connection. If this is a
	 * client connection the method will throw an IOException.
	 * If there are messages already in queue the method will
	 * return the first incoming message in the queue and removes it
	 * from the queue. Otherwise if there are no messages in the queue,
	 * this method will wait for an incoming message before returning it.
	 * The type of Message object returned will be dependent on the type
	 * of incoming message. This method is executed synchronously and returns
	 * then the received message is available
	 * @return a newly instantiated WMA <code>Message</code> that has arrived for this <code>Connection</code>
	 * @exception IOException if an error occurs receiving a <code>Message</code>
	 * @exception SecurityException if The MIDlet Suite does not have the appropriate
	 *                permission required by this operation.
	 */
	public synchronized Message receive() throws IOException {
		/*
		 * Can not receive from client only connection
		 * port != null means a listen on that port
		 * address of 'sms:///' means listen for all hosts on this port
		 */
		long entryAt = 0;
		TransportMessage mess = null;

		// Checked before ensureOpen, so a closed client connection reports the client error.
		if (host != null)
		throw new IOException(
			"Can not receive from client only connection." + host);
		if (profiling)
			entryAt = System.currentTimeMillis();
		ensureOpen();
		if (readPermission == false) {
			throw new SecurityException("Untrusted read operation.");
		}
		boolean found = false;
		MessageObject message = null;
		// Blocks on the transport until a message for this port arrives. Non-matching messages are
		// still reported to the event listener, then discarded.
		while (!found) {
			mess = smsimpl.receive(this.port);
			// check to tell that it is for me
			String address = mess.getAddress();
			// An address without a port after its last ':' never matches.
			int colon = address.lastIndexOf(':');
			if (colon > 0) {
				// In tunnel mode the match depends only on the connection's own port, not on the
				// message address.
				if (usetunnel)
					found = this.tunnelport.equals(this.port);
				else
					found = address.substring(colon + 1).equals(this.port);
			}

			// Any type other than "text" is treated as binary.
			if (mess.getType().equals("text")) {

				message = (MessageObject) newMessage("text", mess.getAddress());

				byte[] bytes = mess.getData();
				((TextObject) message).setBytes(bytes);
			} else {
				message = (MessageObject) newMessage("binary", mess
						.getAddress());

				byte[] bytes = mess.getData();
				((BinaryMessage) message).setPayloadData(bytes);
			}
			message.setTimeStamp(mess.getTimeStamp());
			// The returned message carries the sender's address, not the local address it was
			// created with.
			message.setAddress(mess.getSenderAddress());

			if (mbrSMSEventListener != null) {
				if (mess.getType().equals("text"))
					mbrSMSEventListener.messageReceived(mess.getType(), mess.getAddress(),
							((TextMessage) message).getPayloadText().getBytes());
				else
					mbrSMSEventListener.messageReceived(mess.getType(), mess.getAddress(),
							mess.getData());
			}
		}

		if (profiling) {
			long now = System.currentTimeMillis();
			// mess is the last message taken, which is the one returned.
			System.out.println("R," + mess.getTimeStamp() + "," + entryAt + "," + now
					+ "," + (now - entryAt));
		}

		return message;
	}

	/**
	 * Sets the <code>MessageListener</code> for this connection.  The listener
	 * will be notified whenever a message is ready to be received on
	 * this <code>Connection</code>.  The generic <code>MessageConnection</code>
	 * is <b>not</b> a client connection, so setting the listener implies
	 * the associated <code>Connection</code> is a server. If there is already
	 * a registered <code>MessageListener</code> for this <code>Connection</code>
	 * calling this method will cause the previous listener to be
	 * discarded with the new listener used instead.
	 * <p>
	 * May be set to null to unregister a listener so that no callbacks will
	 * occur on the <code>MessageListener.notifyIncomingMessage</code> method.
	 * This effectively puts the <code>Connection</code> outside of
	 * a "listening" state.
	 * @param listener  the <code>MessageListener</code> that will listen for incoming <code>Messages</code>
	 * @exception SecurityException if The MIDlet Suite does not have the appropriate
	 *                permission required by this operation.
	 * @exception IOException if the connection is closed or is a client connection
	 */
	public void setMessageListener(MessageListener listener) throws IOException {
		ensureOpen();
		if (readPermission == false) {
			throw new SecurityException("Untrusted read operation.");
		}

		if (host != null && host.length() > 0)
		throw new IOException("Cannot listen on client connection");

		// Passing null unregisters the listener, and close() relies on that same call.
		smsimpl.setMessageListener(this, listener, this.port);
	}

	/**
	 * Provides the appropriate number of units this message will be in length
	 * when sent over-the-air. A message that has a length less than or equal
	 * to the maximum size for the unit will return the value 1. If the length
	 * is larger than the maximum size for the unit, then the return value will
	 * indicate the number of units required for delivery.  For example, 3 would
	 * be returned for a TextMessage that is 220 characters in length when the
	 * over-the-air messaging technology allows a maximum size of 100,
	 * indicating that 3 units would be sent over the air to transmit the entire
	 * Message. No units are transmitted with the intention of calling
	 * this method.
	 * @param message the Message to be evaluated
	 * @return an integer indicating the total number of units required to deliver
	 * <code>message</code> over the air, or 0 if no transport is open.
	 */
	public int numberOfSegments(Message message) {
		if (smsimpl != null)
			return smsimpl.numberOfSegments(message);
		return 0;
	}

	/**
	 * Not supported.
	 * @exception IllegalArgumentException always
	 */
	public InputStream openInputStream() throws IOException {
		throw new IllegalArgumentException("Not supported");
	}

	/**
	 * Not supported.
	 * @exception IllegalArgumentException always
	 */
	public DataInputStream openDataInputStream() throws IOException {
		throw new IllegalArgumentException("Not supported");

	}

	/**
	 * Not supported.
	 * @exception IllegalArgumentException always
	 */
	public OutputStream openOutputStream() throws IOException {
		throw new IllegalArgumentException("Not supported");

	}

	/**
	 * Not supported.
	 * @exception IllegalArgumentException always
	 */
	public DataOutputStream openDataOutputStream() throws IOException {
		throw new IllegalArgumentException("Not supported");

	}
}
