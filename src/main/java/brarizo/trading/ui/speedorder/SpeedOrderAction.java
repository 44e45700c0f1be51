/*
 * Action bound at construction to a fixed account, stock, side, price type, price and lot. Each
 * time it fires, it passes those same values to the panel's submitEntryOrder.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SpeedOrderAction extends AbstractAction {

    final SpeedOrderPanel owner;

    final String accountId;
    final String stockCode;
    final String side;
    final String priceType;
    final Double price;
    final Double lot;

    SpeedOrderAction(SpeedOrderPanel owner, String accountId, String stockCode, String side, String priceType, Double price, Double lot) {
      super();
      this.owner = owner;
      this.accountId = accountId;
      this.stockCode = stockCode;
      this.side = side;
      this.priceType = priceType;
      this.price = price;
      this.lot = lot;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      owner.submitEntryOrder(accountId, stockCode, side, priceType, price, lot);
    }
  }
