/*
 * Resolves account shortcuts typed into the order form's account selector. After each key release,
 * the editor text, upper-cased, is looked up in column 2 of the shortcut table. A hit selects that
 * trading id in the selector. The id, or an empty string when there is no hit, is stored in
 * tradingStatus and shown in the short client field.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccountShortcut;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class ShortcutKeyListener extends KeyAdapter
{
    final UIEntryOrder order;

    ShortcutKeyListener(final UIEntryOrder uiEntryOrder) {
        this.order = uiEntryOrder;
    }

    @Override
    public void keyReleased(final KeyEvent keyEvent) {
        // This runs on key release, so the text read already includes the key just typed.
        keyEvent.getKeyChar();
        final String text = ((JTextField)this.order.accountCombo.getEditor().getEditorComponent()).getText();
        // Empty text skips the lookup and clears the shown id.
        if (!text.isEmpty()) {
            final AccountShortcut accountShortcut = (AccountShortcut)((BrariZoContext)this.order.windowManager).getTradingContext().getTable(TradingTableRegistry.SHORTCUT_KEY).findRow(new String[] { text.toUpperCase() }, new int[] { 2 });
            if (accountShortcut != null) {
                this.order.accountCombo.setSelectedItem(accountShortcut.getTradingID());
                this.order.tradingStatus = accountShortcut.getTradingID();
            }
            else {
                this.order.tradingStatus = "";
            }
        }
        else {
            this.order.tradingStatus = "";
        }
        this.order.shortClientField.setText(this.order.tradingStatus);
    }
}
