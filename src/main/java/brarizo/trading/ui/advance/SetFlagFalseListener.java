package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetFlagFalseListener implements ActionListener {

	final EntryOrderPanel form;

	SetFlagFalseListener(EntryOrderPanel form) {
		this.form = form;
	}

	/**
	 * Sends the order and keeps the form open, whatever the event source.
	 */
	public void actionPerformed(ActionEvent e) {
		form.sendOrder(false);
	}

}
