/*
 * Stand-in for the phone's modal alert, on the console: show() prints the
 * text and the commands' labels, reads one answer from standard input and
 * calls the listener with the command whose label was typed before it
 * returns.  The end of input counts as the CANCEL command.
 */
package com.nokia.phone.sdk.concept.ui.widgets;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

public class ModalAlert {
	private String text;

	private Vector commands = new Vector();

	private CommandListener listener;

	public ModalAlert(String title, String text, Image image, AlertType type) {
		this.text = text;
	}

	public void addCommand(Command cmd) {
		commands.addElement(cmd);
	}

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	public void show() {
		StringBuffer prompt = new StringBuffer(text);
		for (int i = 0; i < commands.size(); i++)
			prompt.append(i == 0 ? " [" : "/").append(((Command) commands.elementAt(i)).getLabel());
		System.out.println(prompt.append("]"));

		Command chosen = null;
		String answer = "";
		while (chosen == null && answer != null) {
			answer = readLine();
			for (int i = 0; i < commands.size(); i++) {
				Command cmd = (Command) commands.elementAt(i);
				if (answer == null ? cmd.getCommandType() == Command.CANCEL
						: cmd.getLabel().equalsIgnoreCase(answer.trim()))
					chosen = cmd;
			}
		}
		if (chosen != null && listener != null)
			listener.commandAction(chosen, null);
	}

	/** Takes the alert off the console: it has no commands any more. */
	public void dispose() {
		commands.removeAllElements();
		listener = null;
	}

	/** Reads a line of standard input, and no more; null at its end. */
	private static String readLine() {
		StringBuffer line = new StringBuffer();
		try {
			for (int c = System.in.read(); c != '\n'; c = System.in.read()) {
				if (c == -1)
					return line.length() > 0 ? line.toString() : null;
				line.append((char) c);
			}
		} catch (IOException e) {
			return null;
		}
		return line.toString();
	}
}
