/*
 * Drives the client combo on focus changes: losing focus is delegated to onClientFocusLost. On
 * gaining focus, the sole entry is selected when TradingTableRegistry.cachedListA holds exactly
 * one item; otherwise the popup opens. Exceptions are ignored.
 */
package brarizo.trading.history;

import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ComboFocusListener extends FocusAdapter {
    final OrderHistoryPanel form;
    
    ComboFocusListener(OrderHistoryPanel form) {
	this.form = form;
    }
    @Override
    public void focusLost(FocusEvent arg0) {
	form.onClientFocusLost(arg0);
    }
    @Override
    public void focusGained(FocusEvent arg0) {
	try {
	    if (TradingTableRegistry.cachedListA.size() == 1 ) {
		form.clientField.setSelectedIndex(0);
	    } else {
		form.clientField.showPopup();
	    }
	} catch (Exception e) {}
    }
}
