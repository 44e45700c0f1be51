package brarizo.trading.ui.negdeal;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener for trader name field to convert to lowercase
 */
class SymbolLowerCaseFocusHandler extends FocusAdapter {
    
    final NegDealCrossingSellEntry owner;
    
    SymbolLowerCaseFocusHandler(NegDealCrossingSellEntry panel) {
        owner = panel;
    }
    
    /**
     * Trims and lowercases on every focus loss, so " Trader1 " becomes "trader1".
     */
    @Override
    public void focusLost(FocusEvent e) {
        // Convert to lowercase and trim whitespace
        owner.contraTraderField.setText(
            owner.contraTraderField.getText().trim().toLowerCase());
    }
}
