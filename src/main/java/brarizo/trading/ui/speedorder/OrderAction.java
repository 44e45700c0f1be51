/*
 * A Swing action that captures entry type, account, stock, board and price when it is built. When
 * fired, it submits an order with exactly those values through the panel's submitOrder, so later
 * changes to the panel's selection do not affect it.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OrderAction extends AbstractAction {
    final String entryType;
    final String accountCode;
    final String stockCode;
    final String board;
    final Double price;
    final SpeedOrderPanel owner;

    OrderAction(SpeedOrderPanel owner, String entryType, String accountCode, String stockCode, String board, Double price) {
        this.owner = owner;
        this.entryType = entryType;
        this.accountCode = accountCode;
        this.stockCode = stockCode;
        this.board = board;
        this.price = price;
    }

    public void actionPerformed(ActionEvent actionevent) {
        owner.submitOrder(entryType, accountCode, stockCode, board, price);
    }
}
