package brarizo.trading.ui.negdeal;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener for contra broker symbol to convert to uppercase
 */
class SymbolUpperCaseFocusHandler extends FocusAdapter {
    
    final NegDealCrossingSellEntry owner;
    
    SymbolUpperCaseFocusHandler(NegDealCrossingSellEntry panel) {
        owner = panel;
    }
    
    /**
     * The editor text, not the selected item, is rewritten, so " yp " becomes "YP" on every focus
     * loss.
     */
    @Override
    public void focusLost(FocusEvent e) {
        // Convert to uppercase and trim whitespace
        owner.contraBrokerInput.getEditorField().setText(
            owner.contraBrokerInput.getEnteredText().trim().toUpperCase());
    }
}
