/*
 * Button listener that sends the NegDealEntryForm2 order through its sendOrder method; it ignores
 * the event itself.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormSendOrderListener implements ActionListener {
    final NegDealEntryForm2 owner;

    FormSendOrderListener(NegDealEntryForm2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.owner.sendOrder();
    }
}
