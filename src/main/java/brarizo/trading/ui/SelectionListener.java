/*
 * Keeps the key field in step with the table: each selection change copies the selected row's
 * shortcut key into the field, so Enter there then edits that row.
 */
package brarizo.trading.ui;

import brarizo.trading.model.AccountShortcut;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {

        final ShortcutDialog shortcutDialog;

        SelectionListener(ShortcutDialog shortcutDialog) {
            this.shortcutDialog = shortcutDialog;
        }

        public void valueChanged(ListSelectionEvent lse) {
            int row = shortcutDialog.shortcutTable.getSelectedRow();
            // When the selection is cleared (index -1), the field keeps its previous text.
            if (row >= 0) {
                AccountShortcut shortcutRow = (AccountShortcut) shortcutDialog.shortcutTable.getRow(row);
                if (shortcutRow != null) {
                    shortcutDialog.keyField.setText(shortcutRow.getShortcutkey());
                }
            }
        }
    }
