/*
 * Hides the owning colour settings dialog when Cancel fires, without writing any colour, font or
 * timeout setting.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

	final ColourSettingsDialog _owner;

	CancelActionListener(ColourSettingsDialog owner) {
		_owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		_owner.hide();
	}
}
