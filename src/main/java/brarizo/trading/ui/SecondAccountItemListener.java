/*
 * Keeps the buy client name field in step with the buy client combo's selection, looking up the
 * name in the account table by the selected index.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener ItemState untuk field client kedua.
 */
class SecondAccountItemListener implements ItemListener {
    final OrderEntryPanel owner;

    SecondAccountItemListener(OrderEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events act, so the previous item's DESELECTED event writes nothing. Unlike
        // the action listener, this does not call onBuyClientChanged.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int selindex = owner.buyClientField.getSelectedIndex();
            if (selindex >= 0) {
                Account acc = (Account) ((BrariZoContext) owner.windowManager).getTradingContext()
                        .getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(selindex);
                if (acc != null)
                    owner.buyClientNameField.setText(acc.getName());
                else
                    owner.buyClientNameField.setText("");
            } else
                owner.buyClientNameField.setText("");
        }
    }
}
