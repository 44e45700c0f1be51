package brarizo.trading.ui.negdeal;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the price field recomputes the amount and the limit warning.
 */
class ValidateOnFocusLostListener extends FocusAdapter {

    final EntryNegDealBuyPanel owner;

    ValidateOnFocusLostListener(EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.updateAmountAndWarning();
    }
}
