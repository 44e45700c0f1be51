/*
 * OK button handler for the shortcut editor. Through saveAndClose, it saves and reloads
 * ShortcutManager and then hides the dialog.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Ok
 */
class ShortcutOkListener implements ActionListener {
	final ShortcutEditorDialog owner;

	ShortcutOkListener(ShortcutEditorDialog dialog) {
		owner = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.saveAndClose();
	}
}
