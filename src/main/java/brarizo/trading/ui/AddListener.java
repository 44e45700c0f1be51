/*
 * Handles the Add button of the shortcut dialog. It takes the combo's selected index, reads the
 * account at that same position in TradingTableRegistry.cachedListA, and upserts a new shortcut
 * row with that account's trading id and name and an empty key. The change stays in memory until
 * Save or Delete writes the table.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccountCombo;
import brarizo.trading.model.AccountShortcut;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddListener implements ActionListener {

        final ShortcutDialog shortcutDialog;

        AddListener(ShortcutDialog shortcutDialog) {
            this.shortcutDialog = shortcutDialog;
        }

        public void actionPerformed(ActionEvent e) {
            if (shortcutDialog.accountCombo.getSelectedIndex() >= 0) {
                // The combo was built over cachedListA in ShortcutDialog, so its selected index is
                // also a valid position in this list.
                AccountCombo row = (AccountCombo) TradingTableRegistry.cachedListA.get(shortcutDialog.accountCombo.getSelectedIndex());
                if (row != null) {
                    AccountShortcut shortcutRow = new AccountShortcut();
                    shortcutRow.setTradingID(row.getTradingid());
                    shortcutRow.setTradingName(row.getName());
                    // An empty key means the new row has no shortcut until one is typed and
                    // applied through the key field.
                    shortcutRow.setShortcutkey("");
                    ((BrariZoContext)shortcutDialog.windowManager).getTradingContext().getTable(TradingTableRegistry.SHORTCUT_KEY).upsertRow(shortcutRow,false,false);
                }
            }
        }
    }
