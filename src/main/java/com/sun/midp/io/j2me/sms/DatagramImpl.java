package com.sun.midp.io.j2me.sms;

import com.nokia.phone.sdk.concept.gateway.MEMirrorConnectionPool;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorConnection;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorInputStream;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Vector;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

/**
 * Transport implementation that carries messages as UDP datagrams through
 * the message router of the SDK, whose host and port the config mirror gives.
 * A datagram holds the message type, the destination address, the sender
 * address, the time it was sent and the payload; a datagram of type
 * "register" holds the phone number whose messages the router sends here.
 */
public class DatagramImpl implements TransportImpl, Runnable {
	/**
	 * The request header is built once and reused by every getProtocolParam call.
	 */
	private static byte[] getProtocolParamHdr = MirrorOutputStream.mirrorTargetToBytes(Protocol.WMA_CONFIG_PATH, "getProtocolParam", false);

	/** Payload bytes in one segment. */
	private static final int SEGMENT_SIZE = 140;

	private DatagramSocket socket;

	private InetAddress routerHost;

	private int routerPort;

	private String phoneNumber;

	private Vector messages = new Vector();

	// Listeners and their connections, by port
	private Hashtable listeners = new Hashtable();

	private Hashtable listenerConnections = new Hashtable();

	public void open(MessageConnection conn) throws IOException {
		// Both values come from the config mirror, and a port that is not a number fails open with
		// NumberFormatException.
		routerHost = InetAddress.getByName(getProtocolParam("host"));
		routerPort = Integer.parseInt(getProtocolParam("port"));
		socket = new DatagramSocket();
		// The receiver thread is a daemon, so it never keeps the VM alive, and it stops once
		// close() closes the socket.
		Thread receiver = new Thread(this, "SMS receiver");
		receiver.setDaemon(true);
		receiver.start();
	}

	public synchronized void close() {
		socket.close();
		// Wakes threads blocked in receive() so they see the closed socket and throw "Transport
		// closed".
		notifyAll();
	}

	/**
	 * Registers the phone number with the router, so that messages to it
	 * come here.
	 */
	public void setPhoneNumber(String phNumber) {
		// The number is kept even when registration fails; the failure is only printed.
		phoneNumber = phNumber;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// A register datagram holds just two UTF strings, unlike the message datagrams read by
			// run().
			out.writeUTF("register");
			out.writeUTF(phNumber);
			sendToRouter(bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public long send(String type, String addr, byte[] hdr, String srcport)
			throws IOException {
		String sender = "sms://" + phoneNumber;
		if (srcport != null)
			sender = sender + ":" + srcport;
		// A null header is sent as a zero-length payload.
		byte[] payload = (hdr == null) ? new byte[0] : hdr;
		long sentAt = System.currentTimeMillis();

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The field order must match what run() reads: type, address, sender, time, payload
		// length, payload.
		out.writeUTF(type);
		out.writeUTF(addr);
		out.writeUTF(sender);
		out.writeLong(sentAt);
		out.writeInt(payload.length);
		out.write(payload);
		sendToRouter(bytes.toByteArray());
		return sentAt;
	}

	/**
	 * Takes the oldest message received for the port, waiting for one.
	 */
	public synchronized TransportMessage receive(String port) throws IOException {
		// The queue is scanned oldest first, and messages for other ports stay queued. Closing is
		// checked only after the scan, so messages already queued can still be taken after close.
		while (true) {
			for (int i = 0; i < messages.size(); i++) {
				TransportMessage message = (TransportMessage) messages.elementAt(i);
				if (portOf(message).equals(port)) {
					messages.removeElementAt(i);
					return message;
				}
			}
			if (socket.isClosed())
				throw new IOException("Transport closed");
			try {
				wait();
			} catch (InterruptedException e) {
				throw new InterruptedIOException(e.getMessage());
			}
		}
	}

	public synchronized void setMessageListener(MessageConnection conn,
			MessageListener listener, String port) {
		if (listener != null) {
			listeners.put(port, listener);
			listenerConnections.put(port, conn);
		} else if (port != null && listenerConnections.get(port) == conn) {
			listeners.remove(port);
			listenerConnections.remove(port);
		}
	}

	public int numberOfSegments(Message msg) {
		int length = 0;
		if (msg instanceof TextMessage) {
			String text = ((TextMessage) msg).getPayloadText();
			if (text != null)
				length = TextEncoder.toByteArray(text).length;
		} else if (msg instanceof BinaryMessage) {
			byte[] data = ((BinaryMessage) msg).getPayloadData();
			if (data != null)
				length = data.length;
		}
		// Rounds up, with at least 1 segment: 0 bytes give 1, 140 give 1, 141 give 2, 281 give 3.
		// Text is counted after TextEncoder encoding, not by characters.
		return Math.max(1, (length + SEGMENT_SIZE - 1) / SEGMENT_SIZE);
	}

	/**
	 * Receives datagrams until the socket is closed.
	 */
	public void run() {
		// One buffer of 65535 bytes is reused for every packet, and only getLength() bytes of it
		// are parsed.
		byte[] buf = new byte[65535];
		try {
			while (true) {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
				DataInputStream data = new DataInputStream(new ByteArrayInputStream(
						packet.getData(), 0, packet.getLength()));
				String type = data.readUTF();
				String address = data.readUTF();
				String sender = data.readUTF();
				long sentAt = data.readLong();
				byte[] payload = new byte[data.readInt()];
				data.readFully(payload);
				received(new TransportMessage(address, sender, type, sentAt, payload));
			}
		} catch (IOException e) {
			// the socket was closed
		}
	}

	/**
	 * Queues a message and notifies the listener set for its port.
	 */
	private void received(TransportMessage message) {
		MessageListener listener;
		MessageConnection conn;
		// The message is queued before the listener is told, so a receive() made from the
		// notification finds it. The listener is called outside the lock.
		synchronized (this) {
			messages.addElement(message);
			notifyAll();
			String port = portOf(message);
			listener = (MessageListener) listeners.get(port);
			conn = (MessageConnection) listenerConnections.get(port);
		}
		if (listener != null)
			listener.notifyIncomingMessage(conn);
	}

	private static String portOf(TransportMessage message) {
		String address = message.getAddress();
		// The port is the text after the last ':', so an address with no ':' gives back the whole
		// address.
		return address.substring(address.lastIndexOf(':') + 1);
	}

	private void sendToRouter(byte[] data) throws IOException {
		socket.send(new DatagramPacket(data, data.length, routerHost, routerPort));
	}

	/**
	 * Asks the config mirror for a protocol param.
	 */
	private static String getProtocolParam(String name) throws IOException {
		// The mirror connection is held for the whole request and response, and the finally block
		// releases it even when the param is missing.
		MirrorConnection mc = MEMirrorConnectionPool.getInstance().getConnection(1);
		try {
			mc.reserve();
			MirrorOutputStream mout = mc.getMirrorOutput();
			MirrorInputStream min = mc.getMirrorInput();

			mout.writeRequestHeader(getProtocolParamHdr);
			mout.writeUTF(name);
			mout.flush();
			min.readResponseHeader();
			if (min.isError())
				throw new IOException("Protocol param " + name + " was not found");
			return min.readUTF();
		} finally {
			mc.release();
		}
	}
}
