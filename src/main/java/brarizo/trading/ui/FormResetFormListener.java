/*
 * Button listener that resets the NegDealEntryForm2 through its resetForm method; it does not use
 * the event itself.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormResetFormListener implements ActionListener {
    final NegDealEntryForm2 owner;

    FormResetFormListener(NegDealEntryForm2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.owner.resetForm();
    }
}
