/*
 * Button listener that closes the owning NegDealEntryForm2 window through its closeWindow method.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormCloseListener implements ActionListener {
    final NegDealEntryForm2 owner;

    FormCloseListener(NegDealEntryForm2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.owner.closeWindow();
    }
}
