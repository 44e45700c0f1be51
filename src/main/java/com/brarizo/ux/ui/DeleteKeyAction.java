/*
 * Action bound to Delete by FormattedNumberField; it sets the value to null, so the whole number
 * goes wherever the caret is.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DeleteKeyAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final FormattedNumberField textField;

	DeleteKeyAction(FormattedNumberField textField, String name) { 
		super(name);
		this.textField = textField;
	}
	public void actionPerformed(ActionEvent e) {
		textField.setValue(null);
	}
}
