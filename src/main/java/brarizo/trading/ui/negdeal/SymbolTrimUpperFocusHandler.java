package brarizo.trading.ui.negdeal;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener for the order id field to trim and uppercase
 */
class SymbolTrimUpperFocusHandler extends FocusAdapter {
    
    final NegDealCrossingSellEntry owner;
    
    SymbolTrimUpperFocusHandler(NegDealCrossingSellEntry panel) {
        owner = panel;
    }
    
    /**
     * Trims and uppercases on every focus loss, so " ab12 " becomes "AB12".
     */
    @Override
    public void focusLost(FocusEvent e) {
        // Convert to uppercase and trim whitespace
        owner.orderIdToConfirmField.setText(
            owner.orderIdToConfirmField.getText().trim().toUpperCase());
    }
}
