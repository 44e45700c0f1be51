/*
 * Keeps the shortcut field in step with the table: each selection change copies the selected
 * entry's shortcut into the field.
 */
package brarizo.feed.ui.core;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brarizo.ux.table3.ShortcutEntry;

/*
 * Select row
 */
class ShortcutSelectionListener implements ListSelectionListener {
	final ShortcutEditorDialog owner;

	ShortcutSelectionListener(ShortcutEditorDialog dialog) {
		owner = dialog;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		ShortcutEntry shortcut = (ShortcutEntry) owner.shortcutTable
				.getRow(owner.shortcutTable.getSelectedRow());
		// When getRow yields null, the field keeps its previous text.
		if (shortcut != null) {
			owner.shortcutField.setText(shortcut.getShortcut());
		}
	}
}
