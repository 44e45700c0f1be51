/*
 * A Swing action bound to one SpeedOrder. When fired, it asks the panel to amend that order from
 * existPrice to newPrice with the stored entry type. All values are fixed when the action is
 * built.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.model.SpeedOrder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PriceOrderAction
    extends AbstractAction {

    final String entryType;
    final Double existPrice;
    final Double newPrice;
    final SpeedOrder order;
    final SpeedOrderPanel owner;

    PriceOrderAction(SpeedOrderPanel owner, String entryType, Double existPrice, Double newPrice, SpeedOrder order) {
        
        super();
        this.owner = owner;
        this.entryType = entryType;
        this.existPrice = existPrice;
        this.newPrice = newPrice;
        this.order = order;
    }

    public void actionPerformed(ActionEvent actionevent) {
        owner.amendOrder(entryType, existPrice, newPrice, order);
    }
}
