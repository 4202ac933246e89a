/*
 * Stand-in for the SDK's PC-side message centre, which carries SMS messages
 * between the emulated phones.  Each phone registers its number; a message
 * goes to the phone of its destination number, and one for a number that
 * never registered is dropped.  Run it before the phones, on the port that
 * wma.properties names or the one given as argument.
 */
package com.nokia.phone.sdk.concept.mirrors.wma;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.util.Hashtable;

public class MessageRouter implements Runnable {
	private DatagramSocket socket;

	// The phones' addresses, by number
	private Hashtable phones = new Hashtable();

	public MessageRouter(int port) throws IOException {
		socket = new DatagramSocket(port);
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void close() {
		socket.close();
	}

	public void run() {
		byte[] buf = new byte[65535];
		while (!socket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(packet);
				route(packet);
			} catch (IOException e) {
				if (!socket.isClosed())
					System.out.println("Router: " + e);
			}
		}
	}

	/**
	 * A datagram starts with its type and its destination address, or with
	 * "register" and the number that registers.
	 */
	private void route(DatagramPacket packet) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(
				packet.getData(), 0, packet.getLength()));
		String type = in.readUTF();
		String address = in.readUTF();
		if (type.equals("register")) {
			phones.put(address, packet.getSocketAddress());
			System.out.println("Router: " + address + " registered");
			return;
		}
		// "sms://" number [":" port]
		String number = address.substring(6);
		int colon = number.indexOf(':');
		if (colon >= 0)
			number = number.substring(0, colon);
		SocketAddress phone = (SocketAddress) phones.get(number);
		if (phone == null) {
			System.out.println("Router: no phone has number " + number
					+ ", " + type + " message to " + address + " dropped");
			return;
		}
		socket.send(new DatagramPacket(packet.getData(), packet.getLength(), phone));
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0]
				: new WMAConfigMirror().getProtocolParam("port"));
		MessageRouter router = new MessageRouter(port);
		System.out.println("Router: listening on port " + router.getPort());
		router.run();
	}
}
