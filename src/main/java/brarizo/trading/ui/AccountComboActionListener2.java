/*
 * Copies the chosen sell client's account name into the sell client name field, then hands off to
 * the owner's onSellClientChanged with a null event. This runs only for actions whose modifiers
 * are exactly the left-button mask.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

/**
 * Listener aksi untuk memilih akun pada field client.
 */
class AccountComboActionListener2 implements ActionListener {
    final OrderEntryPanel owner;

    AccountComboActionListener2(OrderEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // BUTTON1_MASK (klik mouse kiri)
        if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
            // The combo index is used directly as a row index into the account table, so combo
            // items must stay in the same order as the table rows. A negative index means no
            // selection and blanks the name.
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
            owner.onSellClientChanged(null);
        }
    }
}
