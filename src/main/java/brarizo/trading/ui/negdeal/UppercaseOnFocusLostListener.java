/*
 * When focus leaves the contra broker combo, writes its entered text back into the editor field,
 * trimmed and upper-cased.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the contra broker combo upper-cases the broker code.
 */
class UppercaseOnFocusLostListener extends FocusAdapter {

    final EntryNegDealBuyPanel owner;

    UppercaseOnFocusLostListener(EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void focusLost(FocusEvent e) {
        // " ab1 " becomes "AB1".
        owner.contraBrokerField.getEditorField().setText(
            owner.contraBrokerField.getEnteredText().trim().toUpperCase());
    }
}
