/*
 * Hides the sell menu and submits an order of entry type "2" at the price of the row last recorded
 * by tableMouseHandler. No lot is passed, unlike the market variant.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.model.SpeedOrder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SellPriceListener
    implements ActionListener {

    final SpeedOrderPanel owner;

    SellPriceListener(SpeedOrderPanel owner) {
        
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionevent) {
        owner.sellMenu.setVisible(false);
        SpeedOrder speedorder = (SpeedOrder)owner.orderTable.getRowObject(owner.tableMouseHandler.row);
        owner.submitOrder("2", owner.selectedAccount, owner.selectedStock, owner.selectedBoard, speedorder.getPrice());
    }
}
