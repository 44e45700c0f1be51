package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the order and keeps the form open (Add button).
 */
class DisableListener implements ActionListener {



	final UIEntryOrder owner;



	DisableListener(UIEntryOrder outer) {
		owner = outer;
	}
	@Override
	public void actionPerformed(ActionEvent arg0) {

		owner.sendOrder(false);

	}}
