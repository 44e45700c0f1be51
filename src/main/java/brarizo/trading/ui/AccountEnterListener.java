/*
 * Handles an action on the client combo of an EntryAdvertising panel. On a plain left-button
 * action it looks up the account at the selected index and shows its name, or blanks the name
 * field, then runs the panel's client focus-lost handling.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;

class AccountEnterListener implements ActionListener {
    AccountEnterListener(EntryAdvertising panel) {
        this.panel = panel;

    }

    @Override
    public void actionPerformed(ActionEvent ae) {

        // This is an exact equality test, so an action that carries any extra modifier, such as
        // Shift, is ignored.
        if (ae.getModifiers() == InputEvent.BUTTON1_MASK) {

            int idx = panel.clientField.getSelectedIndex();
            if (idx >= 0) {
                // The combo index is used directly as the account table row, so both must list
                // accounts in the same order.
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

            // Null is passed because there is no focus event here.
            panel.onClientFocusLost((FocusEvent) null);

        }

    }

    final EntryAdvertising panel;
}
