/*
 * When focus is lost, asks the sell panel to recompute its amount and limit, the same work the
 * other focus-lost refresh handler does.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener that updates amount and limit
 */
class OrderFormFocusHandler extends FocusAdapter {
    
    final NegDealCrossingSellEntry owner;
    
    OrderFormFocusHandler(NegDealCrossingSellEntry panel) {
        owner = panel;
    }
    
    @Override
    public void focusLost(FocusEvent e) {
        owner.updateAmountAndLimit();
    }
}
