/*
 * Escape-key action bound on the shortcut editor's buttons. Whatever has focus, it clicks the
 * dialog's Cancel button, which hides the dialog.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Handle ESC key.
 */
class EscapeAction2 extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final ShortcutEditorDialog owner;

	EscapeAction2(ShortcutEditorDialog dialog, String name) {
		super(name);
		owner = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.cancelButton.doClick();
	}
}
