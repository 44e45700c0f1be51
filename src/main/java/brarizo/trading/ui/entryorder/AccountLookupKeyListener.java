/*
 * On each key release, the account combo's typed text is looked up as a shortcut. A match selects
 * the mapped trading ID in the combo and shows it in the shortcut field; otherwise that field is
 * blanked.
 */
package brarizo.trading.ui.entryorder;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccountShortcut;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class AccountLookupKeyListener
        extends KeyAdapter {

    AccountLookupKeyListener(UIEntryOrder order) {
        this.order = order;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        AccountShortcut shortcut = null;
        e.getKeyChar();
        String typedAccName = ((JTextField) order.clientBox.getEditor().getEditorComponent()).getText();
        // Empty text skips the table lookup entirely and just clears the notice.
        if (typedAccName.isEmpty()) {
            order.notice = "";
        } else {
            // The text is uppercased before it is matched against column 2 of the shortcut table;
            // a null result means no shortcut matched.
            shortcut = (AccountShortcut) ((BrariZoContext) order.windowManager).getTradingContext().getTable(TradingTableRegistry.SHORTCUT_KEY)
                    .findRow(new String[]{typedAccName.toUpperCase()}, new int[]{2});
            if (shortcut != null) { 
                order.clientBox.setSelectedItem(shortcut.getTradingID());
                order.notice = shortcut.getTradingID(); 
            } else {
                order.notice = "";
            }
        }
        // Every path reaches here, so shortcutClientField always mirrors notice, blank when nothing
        // matched.
        order.shortcutClientField.setText(order.notice);
    }
    final UIEntryOrder order;
}
