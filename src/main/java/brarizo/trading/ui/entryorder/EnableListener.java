/*
 * Forwards each action event to the owning form's sendOrder with true, where DisableListener
 * passes false for the same call.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the order (Send button).
 */
class EnableListener implements ActionListener {


	final UIEntryOrder owner;

	EnableListener(UIEntryOrder outer) {
		owner = outer;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {

		owner.sendOrder(true);

	}
}
