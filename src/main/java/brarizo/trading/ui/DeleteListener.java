/*
 * Handles the Delete button. It takes the selected row of the dialog's table, logs it, and, if a
 * row object exists, removes that index from the shared shortcut table. It then saves the
 * shortcuts for the current user id right away.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccountShortcut;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteListener implements ActionListener {

        final ShortcutDialog shortcutDialog;

        DeleteListener(ShortcutDialog shortcutDialog) {
            this.shortcutDialog = shortcutDialog;
        }

        public void actionPerformed(ActionEvent e) {
            int row = shortcutDialog.shortcutTable.getSelectedRow();
            if (row >= 0) {
                AccountShortcut shortcutRow = (AccountShortcut) shortcutDialog.shortcutTable.getRow(row);
                shortcutDialog.logger.info("delete " + shortcutRow);
                if (shortcutRow != null) {
                    ((BrariZoContext)shortcutDialog.windowManager).getTradingContext().getTable(TradingTableRegistry.SHORTCUT_KEY).removeRow(row);
                    // Deletion is saved immediately, unlike Add and key edits, which wait for
                    // Save.
                    String accountID = ((BrariZoContext)shortcutDialog.windowManager).getTradingContext().getUserId();
                    ((BrariZoContext)shortcutDialog.windowManager).getTradingContext().getTables().saveAccountShortcuts(accountID);
                }
            }
        }
    }
