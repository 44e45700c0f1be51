/*
 * Enter-key handler registered on the shortcut field. It applies the field's text to the selected
 * entry through applyShortcut.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShortcutEnterListener implements ActionListener {
	final ShortcutEditorDialog owner;

	ShortcutEnterListener(ShortcutEditorDialog dialog) {
		owner = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.applyShortcut();
	}
}
