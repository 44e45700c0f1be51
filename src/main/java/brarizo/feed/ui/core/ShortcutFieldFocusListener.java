/*
 * Focus handler for the shortcut field. Gaining focus selects all its text so that typing replaces
 * it, and losing focus applies the text through applyShortcut.
 */
package brarizo.feed.ui.core;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/*
 * Text Field
 */
class ShortcutFieldFocusListener implements FocusListener {
	final ShortcutEditorDialog owner;

	ShortcutFieldFocusListener(ShortcutEditorDialog dialog) {
		owner = dialog;
	}

	@Override
	public void focusGained(FocusEvent e) {
		owner.shortcutField.selectAll();
	}

	@Override
	public void focusLost(FocusEvent e) {
		owner.applyShortcut();
	}
}
