/*
 * Hides the buy menu and submits an order of entry type "1" at the price of the table row last
 * recorded by tableMouseHandler. Unlike the market listener, it passes no lot from getLotInput.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.model.SpeedOrder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuyPriceListener
    implements ActionListener {

    final SpeedOrderPanel owner;

    BuyPriceListener(SpeedOrderPanel owner) {
        
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionevent) {
        owner.buyMenu.setVisible(false);
        SpeedOrder speedorder = (SpeedOrder)owner.orderTable.getRowObject(owner.tableMouseHandler.row);
        owner.submitOrder("1", owner.selectedAccount, owner.selectedStock, owner.selectedBoard, speedorder.getPrice());
    }
}
