/*
 * Listener that clears the delayed-order form through resetForm. Unlike ResetOrderListener, it
 * saves no state and leaves the form visible.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrderRefreshListener implements ActionListener {
    final UIEntryOrderWithDelayed owner;

    OrderRefreshListener(UIEntryOrderWithDelayed uIEntryOrderWithDelayed) {
        this.owner = uIEntryOrderWithDelayed;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.resetForm();
    }
}
