/*
 * Action listener that closes the NegDealEntryPanel form in three ordered steps: save the panel's
 * state, reset the form, then hide the form without disposing it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseWindowListener implements ActionListener {
	
	final NegDealEntryPanel owner;

	CloseWindowListener(NegDealEntryPanel panel) {
		this.owner = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.saveState();
		this.owner.resetForm();
		this.owner.form.setVisible(false);
	}
}
