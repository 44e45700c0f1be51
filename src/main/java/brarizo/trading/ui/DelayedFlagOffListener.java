/*
 * Button listener that asks the owning delayed-order form to send an order with the flag false;
 * DelayedFlagOnListener differs only by passing true.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelayedFlagOffListener implements ActionListener {
    final UIEntryOrderWithDelayed owner;

    DelayedFlagOffListener(UIEntryOrderWithDelayed uIEntryOrderWithDelayed) {
        this.owner = uIEntryOrderWithDelayed;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.sendOrder(false);
    }
}
