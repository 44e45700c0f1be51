/*
 * Handles a buy-menu choice: hides the menu, reads the price of the table row last recorded by
 * tableMouseHandler, and submits an entry order with entry type "1", the panel's selected account,
 * stock and board, and the lot from getLotInput.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.model.SpeedOrder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuyMarketListener implements ActionListener {
    final SpeedOrderPanel owner;

    BuyMarketListener(SpeedOrderPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionevent) {
        owner.buyMenu.setVisible(false);
        owner.log.info((new StringBuilder()).append("buy.mySpeedOrderMouseAdapter ").append(owner.tableMouseHandler.row).append(":").append(owner.tableMouseHandler.column).toString());
        // The row must hold a SpeedOrder, since the row object is cast to one.
        SpeedOrder speedorder = (SpeedOrder)owner.orderTable.getRowObject(owner.tableMouseHandler.row);
        owner.submitEntryOrder("1", owner.selectedAccount, owner.selectedStock, owner.selectedBoard, speedorder.getPrice(), owner.getLotInput());
    }
}
