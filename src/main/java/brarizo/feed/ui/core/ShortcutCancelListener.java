/*
 * Cancel button handler for the shortcut editor. It hides the editor and saves its layout without
 * calling ShortcutManager.save, but entries already changed by applyShortcut stay changed in the
 * store.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Cancel
 */
class ShortcutCancelListener implements ActionListener {
	final ShortcutEditorDialog owner;

	ShortcutCancelListener(ShortcutEditorDialog dialog) {
		owner = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.hide();
	}
}
