/*
 * Keeps the sound checkbox tied to the popup checkbox. Unticking popup disables and clears sound,
 * and ticking it re-enables sound but leaves it unticked.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupSoundToggleListener implements ActionListener {
	final ColourSettingsDialog _owner;

	PopupSoundToggleListener(ColourSettingsDialog owner) {
		_owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!_owner.popupOrderStatusBox.isSelected()) {
			_owner.soundBox.setEnabled(false);
			_owner.soundBox.setSelected(false);
		} else if (_owner.popupOrderStatusBox.isSelected()) {
			_owner.soundBox.setEnabled(true);
		}
	}
}
