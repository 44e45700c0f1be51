/*
 * Fills the deal form's client-name field from the account picked in its client combo. It then
 * runs the form's client focus-lost handling as if focus had left the field.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;

class AccountSelectionListener implements ActionListener {
    final NegDealEntryForm2 form;

    AccountSelectionListener(NegDealEntryForm2 form) {
        this.form = form;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event) {
        // InputEvent.BUTTON1_MASK is compared exactly. Keyboard selection, or a click with a
        // modifier key held, does nothing.
        if (event.getModifiers() == InputEvent.BUTTON1_MASK) {
            // The combo index is used as the row index in the account table, so both must list
            // accounts in the same order. An index of -1 means nothing is selected.
            int index = this.form.clientField.getSelectedIndex();
            if (index >= 0) {
                Account account = (Account) ((BrariZoContext) this.form.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(index);
                if (account != null) {
                    this.form.clientNameField.setText(account.getName());
                } else {
                    this.form.clientNameField.setText("");
                }
            } else {
                this.form.clientNameField.setText("");
            }
            // Passes a null event, and the handler runs whether the name was just filled or
            // cleared.
            this.form.onClientFocusLost((FocusEvent) null);
        }
    }
}
