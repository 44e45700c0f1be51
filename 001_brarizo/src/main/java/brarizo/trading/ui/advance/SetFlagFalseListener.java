package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetFlagFalseListener implements ActionListener {

	final EntryOrderPanel form;

	SetFlagFalseListener(EntryOrderPanel form) {
		this.form = form;
	}

	/**
	 * Sets the form flag to false whatever the event source.
	 */
	public void actionPerformed(ActionEvent e) {
		form.setFlagValue(false);
	}

}
