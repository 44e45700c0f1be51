/*
 * Focus listener for the NegDealEntryPanel client field: losing focus goes to onClientFocusLost,
 * and gaining focus checks the trading context's account table to choose between selecting and
 * showing the list.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostFieldAdapter extends FocusAdapter {
	
    final NegDealEntryPanel owner;

    FocusLostFieldAdapter(NegDealEntryPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void focusLost(FocusEvent event) {
    	owner.onClientFocusLost(event);
    }

    // a single account is selected directly, otherwise the list is shown
    @Override
    public void focusGained(FocusEvent event) {
        // With zero accounts the popup is still shown. Any exception, for example a window manager
        // that is not a BrariZoContext, is swallowed, so focus arrives with no selection and no
        // popup.
        try {
            if(((BrariZoContext)owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1) {
            	owner.clientField.setSelectedIndex(0);
            } else {
            	owner.clientField.showPopup();
            }
        }
        catch(Exception _ex) { }
    }

}
