/*
 * Saves the form state before it is reset, so what is saved is the user's entry. Then it clears
 * the client text and hides the window.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetOrderListener implements ActionListener {

	final EntryOrderPanel form;

	ResetOrderListener(EntryOrderPanel form) {
		this.form = form;
	}

	public void actionPerformed(ActionEvent e) {
		form.saveState();
		form.resetForm();
		form.clientCombo.getEditorField().setText("");
		form.form.setVisible(false);
	}

}
