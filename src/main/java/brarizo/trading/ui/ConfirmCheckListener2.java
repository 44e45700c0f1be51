/*
 * Ties the withdraw form's save button to the agreement checkbox and logs each change.
 */
package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener checkbox persetujuan untuk mengaktifkan tombol simpan.
 */
class ConfirmCheckListener2 implements ItemListener {
    final CashWithdrawEntry2 owner;

    ConfirmCheckListener2(CashWithdrawEntry2 owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        owner.logger.info("checkconfirm " + owner.agreeCheckBox.isSelected());
        // Save is enabled exactly when the box is ticked, reading the box itself rather than the
        // event's state.
        if (!owner.agreeCheckBox.isSelected())
            owner.saveButton.setEnabled(false);
        else
            owner.saveButton.setEnabled(true);
    }
}
