package brarizo.trading.ui.speedorder;

import brarizo.trading.model.SpeedOrder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Type and prices are fixed at construction. The SpeedOrder is held by reference, so changes made
 * to it before the action fires are seen by amendOrder.
 */
class PriceOrderAction
    extends AbstractAction {

    final String type;
    final Double bidPrice;
    final Double askPrice;
    final SpeedOrder order;
    final SpeedOrderPanel owner;

    PriceOrderAction(SpeedOrderPanel speedorderpanel, String s, Double double1, Double double2, SpeedOrder speedorder) {
        
        super();
        owner = speedorderpanel;
        type = s;
        bidPrice = double1;
        askPrice = double2;
        order = speedorder;
    }

    public void actionPerformed(ActionEvent actionevent) {
        owner.amendOrder(type, bidPrice, askPrice, order);
    }
}
