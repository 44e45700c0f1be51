/*
 * Forward focus step from the spinners. From the price field, focus goes to the lot field. From
 * the lot field, it goes to a split-order radio when the owner's profile allows trading, and
 * otherwise straight to the send button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class SpinnerTabAction extends AbstractAction {
    final OrderEntryDialog owner;

    SpinnerTabAction(OrderEntryDialog dialog, String str) {
        super(str);
        this.owner = dialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(((JSpinner.NumberEditor) this.owner.priceSpinner.getEditor()).getTextField())) {
            ((JSpinner.NumberEditor) this.owner.lotSpinner.getEditor()).getTextField().requestFocus();
        } else if (actionEvent.getSource().equals(((JSpinner.NumberEditor) this.owner.lotSpinner.getEditor()).getTextField())) {
            // When trading is allowed, focus lands on the selected split radio, by order or else
            // by lot, and the returns stop it from reaching the send button below.
            if (this.owner.isProfileAllowedTrading()) {
                if (this.owner.splitByOrderRadio.isSelected()) {
                    this.owner.splitByOrderRadio.requestFocus();
                    return;
                } else {
                    this.owner.splitByLotRadio.requestFocus();
                    return;
                }
            }
            // Reached only from the lot field when the profile does not allow trading.
            this.owner.sendButton.requestFocus();
        }
    }
}
