/*
 * Copies the chosen buy client's account name into the buy client name field, then calls the
 * owner's onBuyClientChanged with a null event. This runs only for actions whose modifiers are
 * exactly the left-button mask.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

/**
 * Listener aksi untuk field client kedua.
 */
class SecondAccountComboActionListener implements ActionListener {
    final OrderEntryPanel owner;

    SecondAccountComboActionListener(OrderEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getModifiers() == InputEvent.BUTTON1_MASK) { // BUTTON1_MASK (klik mouse kiri)
            // The combo index is used directly as an account table row index, so combo items must
            // follow the table's row order. A negative index means no selection and blanks the
            // name.
            int selindex = owner.buyClientField.getSelectedIndex();
            if (selindex >= 0) {
                Account acc = (Account) ((BrariZoContext) owner.windowManager).getTradingContext()
                        .getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(selindex);
                if (acc != null)
                    owner.buyClientNameField.setText(acc.getName());
                else
                    owner.buyClientNameField.setText("");
            } else
                owner.buyClientNameField.setText("");
            owner.onBuyClientChanged(null);
        }
    }
}
