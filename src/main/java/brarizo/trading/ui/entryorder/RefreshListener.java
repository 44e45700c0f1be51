/*
 * Clears the form through resetForm, without saving state first and without hiding the form.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {



	final UIEntryOrder owner;

	RefreshListener(UIEntryOrder outer) {
		owner = outer;
	}
	@Override
	public void actionPerformed(ActionEvent arg0) {
		owner.resetForm();	
	}}
