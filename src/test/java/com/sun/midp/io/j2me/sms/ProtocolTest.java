/*
 * Checks the SMS Protocol end to end: connections are opened through openPrim as the Connector
 * would open them, and messages pass through a MessageRouter started once for the class on a free
 * port. System properties point the protocol at that router and give the runtime its own number,
 * so a message sent to NUMBER comes back to a server connection on the addressed port. Each test
 * uses its own port numbers, and every connection made through open() is closed afterwards,
 * together with the properties some tests set.
 */
package com.sun.midp.io.j2me.sms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.nokia.phone.sdk.concept.mirrors.wma.MessageRouter;
import com.nokia.phone.sdk.concept.ui.ConsoleDevice;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.microedition.io.Connector;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;

/**
 * Opens connections as the phone runtime's Connector does, with the message
 * router running in the test and the settings pointed at it.
 */
public class ProtocolTest {
    /**
     * Set as the runtime's own number, so client connections to it deliver back into this test.
     */
    private static final String NUMBER = "+5551234";
    private static MessageRouter router;
    private final List<MessageConnection> open = new ArrayList<MessageConnection>();

    @BeforeClass
    public static void startRouter() throws IOException {
        // Port 0 lets the router take a free port, which is read back for the property below.
        router = new MessageRouter(0);
        new Thread(router).start();
        System.setProperty("wma.protocol.port", "" + router.getPort());
        System.setProperty("wma.phoneNumber", NUMBER);
        DeviceFactory.setDevice(new ConsoleDevice());
    }

    @AfterClass
    public static void stopRouter() {
        router.close();
    }

    @After
    public void closeAll() throws IOException {
        // Only connections made through open() are closed here; the close test closes its own
        // connections.
        for (MessageConnection connection : open) {
            connection.close();
        }
        // Cleared so a listener or a confirmation prompt set by one test does not affect the next.
        System.clearProperty("wma.eventListener");
        System.clearProperty("wma.askBeforeSending");
    }

    private MessageConnection open(String name, int mode) throws IOException {
        MessageConnection connection = (MessageConnection) new Protocol().openPrim(name, mode, false);
        open.add(connection);
        return connection;
    }

    private void sendText(MessageConnection client, String text) throws IOException {
        TextMessage message = (TextMessage) client.newMessage(MessageConnection.TEXT_MESSAGE);
        message.setPayloadText(text);
        client.send(message);
    }

    @Test(timeout = 10000)
    public void aTextToTheOwnNumberArrivesOnTheServerPortWithItsSender() throws IOException {
        // Each port has its own server, and the text for 5012 is sent first, so the server on 5000
        // must receive only the message addressed to its port.
        MessageConnection server = open("//:5000", Connector.READ);
        MessageConnection other = open("//:5012", Connector.READ);
        sendText(open("//" + NUMBER + ":5012", Connector.WRITE), "other");
        MessageConnection client = open("//" + NUMBER + ":5000", Connector.WRITE);
        // The accented character checks that non-ASCII text survives encoding and decoding.
        sendText(client, "Hello \u00e9");

        TextMessage received = (TextMessage) server.receive();
        assertEquals("Hello \u00e9", received.getPayloadText());
        // Sent from a client connection, the message carries the sender's number but no port.
        assertEquals("sms://" + NUMBER, received.getAddress());
        assertEquals("other", ((TextMessage) other.receive()).getPayloadText());
    }

    @Test(timeout = 10000)
    public void aBinaryMessageArrivesFromTheServerPortItWasSentFrom() throws IOException {
        MessageConnection server = open("//:5001", Connector.READ_WRITE);
        // The address names the own number and this server's port, so the message comes back to
        // the same connection.
        BinaryMessage message = (BinaryMessage) server.newMessage(MessageConnection.BINARY_MESSAGE, "sms://" + NUMBER + ":5001");
        message.setPayloadData(new byte[] {0, 1, (byte) 255});
        server.send(message);

        BinaryMessage received = (BinaryMessage) server.receive();
        assertArrayEquals(new byte[] {0, 1, (byte) 255}, received.getPayloadData());
        assertEquals("sms://" + NUMBER + ":5001", received.getAddress());
    }

    @Test(timeout = 10000)
    public void theMessageListenerIsNotifiedOfAMessageForItsPort() throws Exception {
        MessageConnection server = open("//:5002", Connector.READ);
        // Capacity 1: a second notification would make add throw inside the listener.
        final BlockingQueue<MessageConnection> notified = new ArrayBlockingQueue<MessageConnection>(1);
        server.setMessageListener(new MessageListener() {
            public void notifyIncomingMessage(MessageConnection connection) {
                notified.add(connection);
            }
        });
        sendText(open("//" + NUMBER + ":5002", Connector.WRITE), "ping");

        assertSame(server, notified.poll(5, TimeUnit.SECONDS));
        assertEquals("ping", ((TextMessage) server.receive()).getPayloadText());
    }

    @Test(timeout = 10000)
    public void theEventListenerIsToldOfEachMessageSentAndReceived() throws IOException {
        // The listener is named by class in a property; its static events list outlives each test,
        // so it is cleared first.
        System.setProperty("wma.eventListener", RecordingListener.class.getName());
        RecordingListener.events.clear();
        MessageConnection server = open("//:5003", Connector.READ);
        sendText(open("//" + NUMBER + ":5003", Connector.WRITE), "hi");
        server.receive();

        // Expected order: the listener is asked with the bare number before sending, then told of
        // the send, then of the receipt, both with the full address and port.
        assertEquals("[ok? " + NUMBER + ", sent text sms://" + NUMBER + ":5003 hi, received text sms://"
                + NUMBER + ":5003 hi]", RecordingListener.events.toString());
    }

    @Test
    public void numberOfSegmentsCounts140PayloadBytesASegment() throws IOException {
        MessageConnection client = open("//" + NUMBER + ":5004", Connector.WRITE);
        TextMessage text = (TextMessage) client.newMessage(MessageConnection.TEXT_MESSAGE);
        assertEquals(1, client.numberOfSegments(text));
        text.setPayloadText(repeat(70));
        // 70 characters are 140 bytes as UCS-2, one full segment; 71 characters are 142 bytes and
        // need two.
        assertEquals(1, client.numberOfSegments(text));
        text.setPayloadText(repeat(71));
        assertEquals(2, client.numberOfSegments(text));
        BinaryMessage binary = (BinaryMessage) client.newMessage(MessageConnection.BINARY_MESSAGE);
        binary.setPayloadData(new byte[281]);
        // 281 bytes fill two segments of 140 with 1 byte left over, so three.
        assertEquals(3, client.numberOfSegments(binary));
    }

    @Test
    public void closeFreesThePortAndTheLastCloseClosesTheTransport() throws IOException {
        MessageConnection first = (MessageConnection) new Protocol().openPrim("//:5006", Connector.READ, false);
        ((MessageConnection) new Protocol().openPrim("//" + NUMBER + ":5006", Connector.WRITE, false)).close();
        // Closing a client to the same port leaves the server on 5006 in place, so a second server
        // is still refused.
        try {
            new Protocol().openPrim("//:5006", Connector.READ, false);
            fail();
        } catch (IOException e) {
            assertEquals("Server already open on port 5006", e.getMessage());
        }
        ((MessageConnection) new Protocol().openPrim("//" + NUMBER, Connector.WRITE, false)).close();
        // With the last open connection closed, the shared transport is released and
        // Protocol.smsimpl becomes null.
        first.close();
        assertNull(Protocol.smsimpl);
        MessageConnection second = (MessageConnection) new Protocol().openPrim("//:5006", Connector.READ, false);
        second.close();
        try {
            // A second close of the same connection is refused with IOException.
            second.close();
            fail();
        } catch (IOException e) {
            assertEquals("Connection closed", e.getMessage());
        }
    }

    @Test
    public void badNamesAreRefused() throws IOException {
        // Each name fails one check: no leading //, a letter in the number, a letter in the port,
        // a port out of range, and an empty port.
        String[] names = {"+555:5000", "//55a5:5000", "//+555:50x0", "//+555:70000", "//:"};
        String[] reasons = {"Missing protocol separator", "Host format", "Port format", "Port range", "Port length"};
        for (int i = 0; i < names.length; i++) {
            try {
                new Protocol().openPrim(names[i], Connector.WRITE, false);
                fail(names[i]);
            } catch (IllegalArgumentException e) {
                assertEquals(names[i], reasons[i], e.getMessage());
            }
        }
        try {
            new Protocol().openPrim("//:5011", 7, false);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid mode", e.getMessage());
        }
        // The refused opens must not have taken 5011, so a server can still open there.
        open("//:5011", Connector.READ);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aClientConnectionCannotBeOpenedForReading() throws IOException {
        // A name with a number opens a client connection, which may only write.
        new Protocol().openPrim("//" + NUMBER + ":5007", Connector.READ, false);
    }

    @Test
    public void aPortHasOneServerAtATime() throws IOException {
        open("//:5008", Connector.READ);
        try {
            open("//:5008", Connector.READ);
            fail();
        } catch (IOException e) {
            assertEquals("Server already open on port 5008", e.getMessage());
        }
    }

    @Test
    public void sendRefusesAnAddressWithoutNumberAndARestrictedPort() throws IOException {
        MessageConnection client = open("//" + NUMBER + ":5009", Connector.WRITE);
        try {
            // A destination without a number is refused before anything is sent.
            client.send(client.newMessage(MessageConnection.TEXT_MESSAGE, "sms://:5009"));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid send address", e.getMessage());
        }
        try {
            client.send(client.newMessage(MessageConnection.TEXT_MESSAGE, "sms://" + NUMBER + ":2805"));
            fail();
        } catch (SecurityException e) {
            assertEquals("Port not allowed", e.getMessage());
        }
    }

    @Test(timeout = 10000)
    public void askBeforeSendingAnsweredWithCancelSendsNothing() throws IOException {
        System.setProperty("wma.askBeforeSending", "true");
        InputStream stdin = System.in;
        // One console answer per send: Cancel for the first, ok for the second.
        System.setIn(new ByteArrayInputStream("Cancel\nok\n".getBytes()));
        try {
            MessageConnection server = open("//:5010", Connector.READ);
            MessageConnection client = open("//" + NUMBER + ":5010", Connector.WRITE);
            // The cancelled send throws SecurityException and delivers nothing, so the first
            // message the server receives is the confirmed one.
            try {
                sendText(client, "cancelled");
                fail();
            } catch (SecurityException e) {
            }
            sendText(client, "confirmed");
            assertEquals("confirmed", ((TextMessage) server.receive()).getPayloadText());
        } finally {
            // System.in is restored even when the test fails, so later tests read the real input.
            System.setIn(stdin);
        }
    }

    private static String repeat(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append('x');
        }
        return text.toString();
    }

    /** An SMS event listener that records what it is told. */
    public static class RecordingListener implements SMSEventListener {
        static final List<String> events = new ArrayList<String>();

        /**
         * Always allows sending, so the listener only records and never stops a send.
         */
        public boolean isSendingOK(String addr, boolean askUser) {
            events.add("ok? " + addr);
            return true;
        }

        public void messageSent(String msgType, String addr, byte[] msg) {
            events.add("sent " + msgType + " " + addr + " " + new String(msg));
        }

        public void messageReceived(String msgType, String addr, byte[] msg) {
            events.add("received " + msgType + " " + addr + " " + new String(msg));
        }
    }
}
