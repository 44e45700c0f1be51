/*
 * Recomputes the sell panel's amount and limit whenever the listened component loses focus, so
 * edited values are reflected once the user leaves the field.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener for refreshing amount and limit
 */
class FocusLostRefreshHandler extends FocusAdapter {
    
    final NegDealCrossingSellEntry owner;
    
    FocusLostRefreshHandler(NegDealCrossingSellEntry panel) {
        owner = panel;
    }
    
    @Override
    public void focusLost(FocusEvent e) {
        owner.updateAmountAndLimit();
    }
}
