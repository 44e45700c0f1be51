/*
 * Relays focus changes on the sell panel's stock combo: losing focus runs the panel's stock
 * handling, and gaining focus opens the suggestion popup. Any failure while opening the popup is
 * ignored.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener for stock combo box
 */
class ComboFocusHandler extends FocusAdapter {
    
    final NegDealCrossingSellEntry owner;
    
    ComboFocusHandler(NegDealCrossingSellEntry panel) {
        owner = panel;
    }
    
    @Override
    public void focusLost(FocusEvent e) {
        owner.onStockFocusLost(e);
    }
    
    @Override
    public void focusGained(FocusEvent e) {
        try {
            owner.stockInput.showPopup();
        } catch (Exception ex) {
            // Ignore errors
        }
    }
}
