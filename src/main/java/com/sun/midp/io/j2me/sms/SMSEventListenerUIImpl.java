package com.sun.midp.io.j2me.sms;

import com.nokia.phone.sdk.concept.ui.widgets.ModalAlert;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class SMSEventListenerUIImpl implements SMSEventListener {

	private Command ok = new Command("Ok", Command.OK, 0);

	private Command cancel = new Command("Cancel", Command.CANCEL, 0);

	boolean retVal;

	public SMSEventListenerUIImpl() {
	}

	/**
	 * Allows to ask user permission before sending a SMS message. When
	 * transport implementation invokes this method it should pass whatever the
	 * current state of the application sending the SMS message. Flag askUser
	 * should be true if user needs to be asked for permission.
	 * 
	 * @param addr
	 *            The phone number of SMS message
	 * @param askUser
	 *            Current state of not-ask-permission flag
	 * @return Always true, if askUser param is false
	 */
	public boolean isSendingOK(String addr, boolean askUser) {

		retVal = true;
		if (askUser) {

			ModalAlert query = new ModalAlert("", "Send message to " + addr,
					null, AlertType.ALARM);
			query.addCommand(ok);
			query.addCommand(cancel);
			query.setCommandListener(
			// Anonymous class will provide minumum interface
			// needed as command listener
					new CommandListener() {
						public void commandAction(Command c, Displayable s) {
							if (c == ok)
								retVal = true;
							else
								retVal = false;
							query.dispose();
						}
					});
			query.show();
		}
		return retVal;
	}

	/**
	 * This method is invoked when SMS message is sent successfully.
	 * 
	 * @param msgType
	 *            Message type of sent SMS message
	 * @param addr
	 *            Destination of sent SMS message
	 * @param msg
	 *            The sent message payload
	 */
	public void messageSent(String msgType, String addr, byte[] msg) {

	}

	/**
	 * This method is invoked when SMS message is received successfully.
	 * 
	 * @param msgType
	 *            Message type of received SMS message
	 * @param addr
	 *            Destination of received SMS message
	 * @param msg
	 *            The received message payload
	 */
	public void messageReceived(String msgType, String addr, byte[] msg) {

	}
}
