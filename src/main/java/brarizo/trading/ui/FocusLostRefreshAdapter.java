/*
 * Focus listener that recalculates the NegDealEntryPanel amount through updateAmount whenever the
 * watched field loses focus; gaining focus does nothing.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostRefreshAdapter extends FocusAdapter {
    final NegDealEntryPanel owner;

    FocusLostRefreshAdapter(NegDealEntryPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void focusLost(FocusEvent event) {
    	owner.updateAmount();
    }

}
