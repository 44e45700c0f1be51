/*
 * Listener that calls the owner's sendOrder with true, the counterpart of DelayedFlagOffListener;
 * all of the sending work stays in the owner.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelayedFlagOnListener implements ActionListener {
    final UIEntryOrderWithDelayed owner;

    DelayedFlagOnListener(UIEntryOrderWithDelayed uIEntryOrderWithDelayed) {
        this.owner = uIEntryOrderWithDelayed;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.sendOrder(true);
    }
}
