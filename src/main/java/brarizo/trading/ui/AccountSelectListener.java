/*
 * Keeps the client name field in step with the client combo. Each time an entry becomes selected,
 * the account at that index supplies the name, and a missing selection or a missing row clears the
 * field.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class AccountSelectListener implements ItemListener {
    AccountSelectListener(EntryAdvertising panel) {
        this.panel = panel;

    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        // The value 1 is ItemEvent.SELECTED, so deselection events change nothing.
        if (ie.getStateChange() == 1) {
            int idx = panel.clientField.getSelectedIndex();
            if (idx >= 0) {
                Account acc = (Account) ((BrariZoContext) panel.windowManager).getTradingContext()
                        .getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(idx);
                if (acc != null) {
                    panel.clientNameField.setText(acc.getName());
                } else {
                    panel.clientNameField.setText("");
                }
            } else {
                panel.clientNameField.setText("");
            }
        }
    }

    final EntryAdvertising panel;
}
