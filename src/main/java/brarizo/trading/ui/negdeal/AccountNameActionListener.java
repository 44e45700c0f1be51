/*
 * Fills the sell entry's account name field from the account table row at the client combo's
 * selected index, but only for action events whose modifiers equal the left-button mask.
 */
package brarizo.trading.ui.negdeal;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

/**
 * Shows the name of the account picked with the mouse in the client combo.
 */
class AccountNameActionListener implements ActionListener {

    final NegDealCrossingSellEntry owner;

    AccountNameActionListener(NegDealCrossingSellEntry panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The check is an exact match, so an event with extra modifier keys, or with modifiers of
        // 0, changes nothing.
        if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
            int index = owner.clientInput.getSelectedIndex();
            // Combo index i is read as row i of the account table, so both lists must keep the
            // same order; index -1 gives no account.
            Account account = index >= 0 ? (Account) ((BrariZoContext) owner.windowManager).getTradingContext().getTable(
                    TradingTableRegistry.ACCOUNT_KEY).getRow(index) : null;
            owner.accountNameField.setText(account != null ? account.getName() : "");
        }
    }
}
