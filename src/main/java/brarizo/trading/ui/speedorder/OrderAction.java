package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * All order values are fixed when the action is built, so later changes to the panel's selection
 * do not affect what gets submitted.
 */
class OrderAction extends AbstractAction {
    final String side;
    final String account;
    final String symbol;
    final String venue;
    final Double price;
    final SpeedOrderPanel owner;

    OrderAction(SpeedOrderPanel speedorderpanel, String s, String s1, String s2, String s3, Double double1) {
        owner = speedorderpanel;
        side = s;
        account = s1;
        symbol = s2;
        venue = s3;
        price = double1;
    }

    public void actionPerformed(ActionEvent actionevent) {
        owner.submitOrder(side, account, symbol, venue, price);
    }
}
