/*
 * Does the same account lookup as the action listener, but on item selection: the contra client
 * combo's index is read as an account table row, and that account's name, or blank text for no
 * selection or a null row, is shown.
 */
package brarizo.trading.ui.negdeal;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the name of the account selected in the contra client combo.
 */
class SecondAccountNameItemListener implements ItemListener {

    final NegDealCrossingSellEntry owner;

    SecondAccountNameItemListener(NegDealCrossingSellEntry panel) {
        owner = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events act; DESELECTED events leave the name field untouched.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int index = owner.contraClientInput.getSelectedIndex();
            Account account = index >= 0 ? (Account) ((BrariZoContext) owner.windowManager).getTradingContext().getTable(
                    TradingTableRegistry.ACCOUNT_KEY).getRow(index) : null;
            owner.contraAccountNameField.setText(account != null ? account.getName() : "");
        }
    }
}
