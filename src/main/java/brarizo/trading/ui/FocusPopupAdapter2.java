/*
 * Focus listener for the NegDealEntryPanel stock field: losing focus runs onStockFocusLost, and
 * gaining focus opens the list.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusPopupAdapter2 extends FocusAdapter {
    final NegDealEntryPanel owner;

    FocusPopupAdapter2(NegDealEntryPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void focusLost(FocusEvent event) {
        owner.onStockFocusLost(event);
    }

    @Override
    public void focusGained(FocusEvent event) {
        // Exceptions from showPopup are swallowed, so focus still arrives.
        try {
        	owner.stockField.showPopup();
        }
        catch(Exception _ex) { }
    }

}
