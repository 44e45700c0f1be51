/*
 * Enter-key action that clicks the button the key went to, or else the dialog's OK button, so
 * Enter on Cancel cancels and Enter elsewhere applies.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class EnterAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final ColourSettingsDialog _owner;

	EnterAction(ColourSettingsDialog owner, String aString) {
		super(aString);
		_owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() instanceof JButton) {
			((JButton) ev.getSource()).doClick();
		} else {
			_owner.okButton.doClick();
		}
	}
}
