/*
 * Resets the whole entry form when its refresh action fires, leaving the window open.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

	final EntryOrderPanel form;

	RefreshActionListener(EntryOrderPanel form) {
		this.form = form;
	}

	public void actionPerformed(ActionEvent e) {
		form.resetForm();
	}

}
