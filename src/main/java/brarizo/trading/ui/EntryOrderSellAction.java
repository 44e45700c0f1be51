/*
 * Button listener that asks the owning entry form to send its order as a sell, by passing false to
 * sendOrder.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EntryOrderSellAction implements ActionListener {
    final UIEntryOrder owner;

    EntryOrderSellAction(UIEntryOrder owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.owner.sendOrder(false);
    }
}
