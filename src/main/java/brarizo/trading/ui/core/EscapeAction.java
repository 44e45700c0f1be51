/*
 * Escape-key action that clicks the owning dialog's Cancel button, so Escape follows the same hide
 * path as pressing Cancel.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EscapeAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	final ColourSettingsDialog _owner;

	EscapeAction(ColourSettingsDialog owner, String aString) {
		super(aString);
		_owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		_owner.cancelButton.doClick();
	}
}
