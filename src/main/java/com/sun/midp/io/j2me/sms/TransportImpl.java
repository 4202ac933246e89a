package com.sun.midp.io.j2me.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

/**
 * Interface for the communication protocol implementation
 */
public interface TransportImpl {

	/**
	 * Open the protocol layer.
	 * 
	 * @param conn
	 *            The connection this wants this.
	 */
	public void open(MessageConnection conn) throws IOException;

	/**
	 * Close the protocol.
	 */
	public void close() throws IOException;

	/**
	 * Send message to the (sms:) protocol layer.
	 * 
	 * @param type
	 *            text or binary message types hdr or nothdr, the destinations
	 *            port addr optoinal information inserted in the datagram
	 *            ioexception
	 * @returns the time that the message was sent in milli.
	 */
	public long send(String type, String addr, byte[] hdr, String srcport)
			throws IOException;

	/**
	 * Returns the first available message among all messages received for this
	 * connection.
	 * 
	 * @param port
	 *            the port of this connection
	 * @return a newly instantiated <code>TransportMessage</code> that has arrived
	 *         for this <code>Connection</code>
	 * @exception IOException
	 *                if an error occurs
	 */
	public TransportMessage receive(String port) throws IOException;

	/**
	 * Sets the <code>MessageListener</code> for this connection. The listener
	 * will be notified whenever a message is ready to be received on this
	 * <code>Connection</code>. If there is already a registered
	 * <code>MessageListener</code> for this <code>Connection</code> calling
	 * this method will cause the previous listener to be discarded with the new
	 * listener used instead.
	 * <p>
	 * May be set to null to unregister a listener so that no callbacks will
	 * occur on the <code>MessageListener.notifyIncomingMessage</code> method.
	 * This effectively puts the <code>Connection</code> outside of a
	 * "listening" state.
	 * 
	 * @param listener
	 *            the <code>MessageListener</code> that will listen for
	 *            incoming <code>Messages</code>
	 */
	public void setMessageListener(MessageConnection conn,
			MessageListener listener, String port) throws IOException;

	/**
	 * compute the number of messages needed to send to the receipient, use text
	 * and binary messages.
	 */
	public int numberOfSegments(Message msg);
	
	
	/**
	 * Protocol calls this once, right after open, with the number from the config mirror. The
	 * number is null when that lookup failed. Later Protocol instances never call it again while
	 * the transport stays open.
	 */
	public void setPhoneNumber(String phNumber);
	
}
