/*
 * Mirrors the client combo's selection into the entry form's client name, using the combo index as
 * the row number in the account table.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FfAccountItemListener implements ItemListener {
    final NegDealEntryForm2 owner;

    FfAccountItemListener(final NegDealEntryForm2 owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(final ItemEvent e) {
        // Reacting only to SELECTED skips the DESELECTED event for the previous item, so each
        // change updates the name once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            final int index = owner.clientField.getSelectedIndex();
            if (index >= 0) {
                // Combo order must match the table's row order; a null row clears the name, as
                // does index -1.
                final Account x = (Account) ((BrariZoContext) owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(index);
                if (x != null) {
                    owner.clientNameField.setText(x.getName());
                } else {
                    owner.clientNameField.setText("");
                }
            } else {
                owner.clientNameField.setText("");
            }
        }

    }
}
