/*
 * Keeps the account name field in step with the client combo by reading the account table row at
 * the selected index whenever an item becomes selected.
 */
package brarizo.trading.ui.negdeal;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the name of the account selected in the client combo.
 */
class AccountNameItemListener implements ItemListener {

    final NegDealCrossingSellEntry owner;

    AccountNameItemListener(NegDealCrossingSellEntry panel) {
        owner = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Deselection events are skipped; a change of choice fires one event for the old item and
        // one for the new.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int index = owner.clientInput.getSelectedIndex();
            // Row i of the account table is taken as the account at combo index i; index -1 leaves
            // the name empty.
            Account account = index >= 0 ? (Account) ((BrariZoContext) owner.windowManager).getTradingContext().getTable(
                    TradingTableRegistry.ACCOUNT_KEY).getRow(index) : null;
            owner.accountNameField.setText(account != null ? account.getName() : "");
        }
    }
}
