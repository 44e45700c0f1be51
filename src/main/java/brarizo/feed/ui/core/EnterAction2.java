/*
 * Enter-key action for the shortcut editor's buttons. It clicks the button the event came from, or
 * the dialog's OK button when the source is anything else.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * Handle ENTER key.
 */
class EnterAction2 extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final ShortcutEditorDialog owner;

	EnterAction2(ShortcutEditorDialog dialog, String name) {
		super(name);
		owner = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o instanceof JButton) {
			((JButton) o).doClick();
		} else {
			owner.okButton.doClick();
		}
	}
}
