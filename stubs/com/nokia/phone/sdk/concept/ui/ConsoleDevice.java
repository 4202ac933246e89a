/*
 * Stand-in for the emulated phone's device, which the phone runtime installs
 * (DeviceFactory.setDevice) before any MIDlet code runs.  The phone here has
 * no screen: its only UI is the console (see ModalAlert), so this device
 * makes no UI for lcdui objects; it lets them be created.
 */
package com.nokia.phone.sdk.concept.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.microemu.device.Device;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.ui.AlertUI;
import org.microemu.device.ui.CanvasUI;
import org.microemu.device.ui.CommandUI;
import org.microemu.device.ui.EventDispatcher;
import org.microemu.device.ui.FormUI;
import org.microemu.device.ui.ListUI;
import org.microemu.device.ui.TextBoxUI;
import org.microemu.device.ui.UIFactory;

public class ConsoleDevice implements Device, UIFactory {
	public void init() {
	}

	public void destroy() {
	}

	public String getName() {
		return "Console";
	}

	public InputMethod getInputMethod() {
		return null;
	}

	public FontManager getFontManager() {
		return null;
	}

	public DeviceDisplay getDeviceDisplay() {
		return null;
	}

	public UIFactory getUIFactory() {
		return this;
	}

	public Image getNormalImage() {
		return null;
	}

	public Image getOverImage() {
		return null;
	}

	public Image getPressedImage() {
		return null;
	}

	public Vector getSoftButtons() {
		return new Vector();
	}

	public Vector getButtons() {
		return new Vector();
	}

	public boolean hasPointerEvents() {
		return false;
	}

	public boolean hasPointerMotionEvents() {
		return false;
	}

	public boolean hasRepeatEvents() {
		return false;
	}

	public boolean vibrate(int duration) {
		return false;
	}

	public Map getSystemProperties() {
		return new HashMap();
	}

	// From UIFactory: no UI on the console
	public EventDispatcher createEventDispatcher(Display display) {
		return null;
	}

	public AlertUI createAlertUI(Alert alert) {
		return null;
	}

	public CanvasUI createCanvasUI(Canvas canvas) {
		return null;
	}

	public CommandUI createCommandUI(Command command) {
		return null;
	}

	public FormUI createFormUI(Form form) {
		return null;
	}

	public ListUI createListUI(List list) {
		return null;
	}

	public TextBoxUI createTextBoxUI(TextBox textBox) {
		return null;
	}
}
