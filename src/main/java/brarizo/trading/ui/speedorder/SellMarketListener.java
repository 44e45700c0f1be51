/*
 * Handles a sell-menu choice: hides the menu, logs the recorded cell, and submits an entry order
 * of type "2" at the clicked row's price. It uses the panel's selected account, stock and board
 * and the lot from getLotInput.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.model.SpeedOrder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SellMarketListener implements ActionListener {
    final SpeedOrderPanel owner;

    SellMarketListener(SpeedOrderPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionevent) {
        owner.sellMenu.setVisible(false);
        owner.log.info((new StringBuilder()).append("sell.mySpeedOrderMouseAdapter ").append(owner.tableMouseHandler.row).append(":").append(owner.tableMouseHandler.column).toString());
        // tableMouseHandler.row must index a row holding a SpeedOrder, since the row object is
        // cast to one.
        SpeedOrder speedorder = (SpeedOrder)owner.orderTable.getRowObject(owner.tableMouseHandler.row);
        owner.submitEntryOrder("2", owner.selectedAccount, owner.selectedStock, owner.selectedBoard, speedorder.getPrice(), owner.getLotInput());
    }
}
