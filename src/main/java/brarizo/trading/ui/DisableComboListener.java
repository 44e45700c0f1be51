/*
 * An action listener that disables the panel's secField each time an action event reaches it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisableComboListener implements ActionListener {
	final UIEntryOrderSimple panel;

	DisableComboListener(UIEntryOrderSimple panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.secField.setEnabled(false);
	}
}
