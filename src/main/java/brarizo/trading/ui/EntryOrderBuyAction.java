/*
 * Button listener that asks the owning entry form to send its order as a buy, by passing true to
 * sendOrder.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EntryOrderBuyAction implements ActionListener {
    final UIEntryOrder owner;

    EntryOrderBuyAction(UIEntryOrder owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.owner.sendOrder(true);
    }
}
