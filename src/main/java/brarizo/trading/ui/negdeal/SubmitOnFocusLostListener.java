package brarizo.trading.ui.negdeal;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the quantity or price field recomputes the amount and the limit warning.
 */
class SubmitOnFocusLostListener extends FocusAdapter {

    final EntryNegDealBuyPanel owner;

    SubmitOnFocusLostListener(EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.updateAmountAndWarning();
    }
}
