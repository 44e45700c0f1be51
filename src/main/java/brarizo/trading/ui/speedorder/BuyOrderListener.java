/*
 * Submits a buy order, side code "1", for the panel's currently selected account, stock and board,
 * passing -1 as the price argument.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuyOrderListener implements ActionListener {

    final SpeedOrderPanel owner;

    BuyOrderListener(SpeedOrderPanel owner) {
      this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      owner.submitOrder("1", owner.selectedAccount, owner.selectedStock, owner.selectedBoard, Double.valueOf(-1));
    }
  }
