package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Re-enables the form's components when its action fires.
 */
class EnableListener implements ActionListener {


	final UIEntryOrder owner;

	EnableListener(UIEntryOrder outer) {
		owner = outer;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {

		owner.enableComponents(true);

	}
}
