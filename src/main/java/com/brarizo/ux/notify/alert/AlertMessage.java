package com.brarizo.ux.notify.alert;

/**
 * A notice raised by the trading engine for the user: a title, a one-line subject, the message
 * text and the object it concerns (an order, for example).
 */
public class AlertMessage {
	public String title;
	public String subject;
	public String message;
	public Object data;

	public String toString() {
		return title + ": " + subject;
	}
}
