/*
 * Selects the font size text on focus so typing replaces it. On focus loss it commits the edit and
 * resets the value to 12 if it is zero, negative or unparsable.
 */
package brarizo.trading.ui.core;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class SizeFieldFocusListener implements FocusListener {
	final ColourSettingsDialog _owner;

	SizeFieldFocusListener(ColourSettingsDialog owner) {
		_owner = owner;
	}

	@Override
	public void focusGained(FocusEvent e) {
		_owner.fontSizeField.selectAll();
	}

	@Override
	public void focusLost(FocusEvent e) {
		try {
			_owner.fontSizeField.commitEdit();
			if (((Integer) _owner.fontSizeField.getValue()).intValue() <= 0) {
				_owner.fontSizeField.setValue(new Integer(12));
			}
		} catch (Exception ex) {
			_owner.fontSizeField.setValue(new Integer(12));
		}
	}
}
