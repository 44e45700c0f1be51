package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetFlagTrueListener implements ActionListener {

	final EntryOrderPanel form;

	SetFlagTrueListener(EntryOrderPanel form) {
		this.form = form;
	}

	/**
	 * Sends the order and closes the form afterwards, whatever the event source.
	 */
	public void actionPerformed(ActionEvent e) {
		form.sendOrder(true);
	}

}
