/*
 * Copies the chosen account's name into the buy panel's investor name field whenever the client
 * combo reports a new selection, and clears it when no account row matches.
 */
package brarizo.trading.ui.negdeal;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Event listener for auto-completing investor name when account selected via dropdown
 */
class AccountNameOnSelectListener implements ItemListener {

    final EntryNegDealBuyPanel owner;

    AccountNameOnSelectListener(final EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // Deselection events are ignored; a change of selection raises both a deselect and a
        // select event, and only the select event writes the name.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            int index = owner.clientField.getSelectedIndex();
            if (index >= 0) {
                Account account = (Account) ((BrariZoContext) owner.windowManager).getTradingContext().getTable(
                        TradingTableRegistry.ACCOUNT_KEY).getRow(index);
                if (account != null) {
                    owner.clientNameField.setText(account.getName());
                } else {
                    owner.clientNameField.setText("");
                }
            } else {
                owner.clientNameField.setText("");
            }
        }
    }
}
