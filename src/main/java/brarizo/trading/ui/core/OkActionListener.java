/*
 * Applies the dialog when OK fires: saves the settings, notifies the main UI, then hides the
 * dialog.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {

	final ColourSettingsDialog _owner;

	OkActionListener(ColourSettingsDialog owner) {
		_owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		_owner.applyAndClose();
	}
}
