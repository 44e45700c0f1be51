package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disables the form's components when its action fires.
 */
class DisableListener implements ActionListener {



	final UIEntryOrder owner;



	DisableListener(UIEntryOrder outer) {
		owner = outer;
	}
	@Override
	public void actionPerformed(ActionEvent arg0) {

		owner.enableComponents(false);

	}}
