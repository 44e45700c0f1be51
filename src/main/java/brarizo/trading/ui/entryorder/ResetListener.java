/*
 * Saves the on-screen state, clears the form and the client editor, and then hides the form; the
 * save must come before the reset.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {

	final UIEntryOrder owner;


	ResetListener(UIEntryOrder outer) {
		owner = outer;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		owner.saveState();
		owner.resetForm();			
		owner.clientBox.getEditorField().setText("");
		owner.setFormVisible(false);				
	}
}
