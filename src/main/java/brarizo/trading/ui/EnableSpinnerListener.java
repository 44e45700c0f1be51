/*
 * On any action, enables the simple form's secField and resets its value to 5, discarding whatever
 * was entered there.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableSpinnerListener implements ActionListener {
	final UIEntryOrderSimple owner;

	EnableSpinnerListener(UIEntryOrderSimple owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.secField.setEnabled(true);
		this.owner.secField.setValue(new Integer(5));
	}
}
