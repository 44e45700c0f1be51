/*
 * Action bound to Ctrl+C by FormattedNumberField; it sets the value to null, emptying the field
 * rather than copying its text.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearOnCtrlCAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final FormattedNumberField textField;

	ClearOnCtrlCAction(FormattedNumberField textField, String name) { 
		super(name);
		this.textField = textField;
	}
	public void actionPerformed(ActionEvent e) {
		textField.setValue(null);
	}
}
