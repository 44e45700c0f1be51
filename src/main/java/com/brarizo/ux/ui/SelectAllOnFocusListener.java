/*
 * Every FormattedNumberField installs this listener. Losing focus commits the text and prints any
 * parse failure, and gaining focus uses invokeLater to select all after the events already queued.
 */
package com.brarizo.ux.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

class SelectAllOnFocusListener extends FocusAdapter {
	final FormattedNumberField textField;

	SelectAllOnFocusListener(FormattedNumberField textField) { 
		super();
		this.textField = textField;
	}
	public void focusLost(FocusEvent fe) {
		try { 
			textField.commitEdit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	public void focusGained(FocusEvent fe) {
		SwingUtilities.invokeLater(new SelectAllRunnable(this));
	}
}
