/*
 * Reloads cash on hand for the typed account when a due date is picked in the withdraw entry form
 * by a plain left-button action.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

/**
 * Listener yang memuat ulang cash on hand ketika due date dipilih.
 */
class AccountSelectActionListener implements ActionListener {
    final CashWithdrawEntry2 owner;

    AccountSelectActionListener(CashWithdrawEntry2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // BUTTON1_MASK (klik mouse kiri)
        if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
            // Acts only while the due date combo holds focus, so actions fired while focus is on
            // another component are skipped.
            if (owner.dueDateCombo.isFocusOwner()) {
                String id = owner.accountCombo.getEditorField().getText();
                if (id != null && !id.isEmpty()) {
                    // Every T is removed from the due date row name before parsing, so "T2"
                    // becomes 2. A name with any other non-digit throws NumberFormatException.
                    int tid = Integer.parseInt(((MappingRow) owner.dueDateList.getRow(owner.dueDateCombo
                            .getSelectedIndex())).getName().replace("T", ""));

                    owner.reloadCashOnHand(id, tid);


                }
            }
        }

    }
}
