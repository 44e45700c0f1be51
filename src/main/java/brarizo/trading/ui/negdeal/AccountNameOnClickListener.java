/*
 * Fills the buy panel's investor name field when an account is picked from the client combo with a
 * plain left click, then runs the panel's client focus-lost handling.
 */
package brarizo.trading.ui.negdeal;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

/**
 * Event listener for auto-completing investor name when account selected by mouse click
 */
class AccountNameOnClickListener implements ActionListener {

    final EntryNegDealBuyPanel owner;

    AccountNameOnClickListener(final EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Exact equality means a click with a modifier key held, such as Shift plus button 1, does
        // not match, and the listener does nothing.
        if (event.getModifiers() == InputEvent.BUTTON1_MASK) {
            int index = owner.clientField.getSelectedIndex();
            // A negative index means nothing is selected, so the name is cleared without reading a
            // row.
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
            owner.onClientFocusLost(null);
        }
    }
}
