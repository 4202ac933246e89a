package com.sun.midp.examples;

import com.nokia.phone.sdk.concept.mirrors.wma.WMAConfigMirror;
import com.nokia.phone.sdk.concept.ui.ConsoleDevice;
import com.sun.midp.io.j2me.sms.Protocol;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.device.DeviceFactory;

/**
 * Does the phone runtime's part of Connector.open: opens a server connection
 * on a port and a client connection to a number and that port, and sends a
 * text.  When the number is the phone's own, it receives the text and prints
 * it.  The message router must run first.
 * <p>
 * Arguments: number port text
 */
public class SMSExample {
	public static void main(String[] args) throws Exception {
		String number = args[0];
		String port = args[1];
		String text = args[2];
		DeviceFactory.setDevice(new ConsoleDevice());

		MessageConnection server = (MessageConnection) new Protocol().openPrim(
				"//:" + port, Connector.READ, false);
		MessageConnection client = (MessageConnection) new Protocol().openPrim(
				"//" + number + ":" + port, Connector.WRITE, false);
		TextMessage message = (TextMessage) client.newMessage(MessageConnection.TEXT_MESSAGE);
		message.setPayloadText(text);
		client.send(message);
		System.out.println("Sent to sms://" + number + ":" + port + ": " + text);

		if (number.equals(new WMAConfigMirror().getPhoneNumber())) {
			TextMessage received = (TextMessage) server.receive();
			System.out.println("Received from " + received.getAddress() + ": "
					+ received.getPayloadText());
		}
		client.close();
		server.close();
	}
}
