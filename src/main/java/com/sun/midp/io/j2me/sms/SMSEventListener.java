package com.sun.midp.io.j2me.sms;

public interface SMSEventListener {
	
	/**
	 * Allows to ask user permission before sending a SMS message.
	 * When transport implementation invokes this method it should pass
	 * whatever the current state of the application sending the SMS
	 * message. Flag askUser should be true if user needs to be asked for
	 * permission.
	 * 
	 * @param addr The phone number of SMS message
	 * @param askUser Current state of not-ask-permission flag
	 * @return Always true, if askUser param is false 
	 */
	public boolean isSendingOK(String addr, boolean askUser);
	
	/**
	 * This method is invoked when SMS message is sent successfully.
	 * 
	 * @param msgType Message type of sent SMS message
	 * @param addr Destination of sent SMS message
	 * @param msg The sent message payload  
	 */
	public void messageSent(String msgType, String addr, byte[] msg);

	/**
	 * This method is invoked when SMS message is received successfully.
	 * 
	 * @param msgType Message type of received SMS message
	 * @param addr Destination of received SMS message
	 * @param msg The received message payload  
	 */
	public void messageReceived(String msgType, String addr, byte[] msg);
}
