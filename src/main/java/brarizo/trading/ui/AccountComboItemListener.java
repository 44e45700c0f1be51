/*
 * Keeps the sell client name field in step with the sell client combo's selection, looking up the
 * name in the account table by the selected index.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener untuk perubahan pilihan pada combobox client utama.
 */
class AccountComboItemListener implements ItemListener {
    final OrderEntryPanel owner;

    AccountComboItemListener(OrderEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events act, so the DESELECTED event for the previous item does not write a
        // name. Unlike the action listener, this does not call onSellClientChanged.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int selindex = owner.sellClientField.getSelectedIndex();
            if (selindex >= 0) {
                Account acc = (Account) ((BrariZoContext) owner.windowManager).getTradingContext()
                        .getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(selindex);
                if (acc != null)
                    owner.sellClientNameField.setText(acc.getName());
                else
                    owner.sellClientNameField.setText("");
            } else
                owner.sellClientNameField.setText("");
        }
    }
}
