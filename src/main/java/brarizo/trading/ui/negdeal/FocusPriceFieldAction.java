/*
 * Gives keyboard focus to the buy panel's price field; unlike the combo shortcuts, it focuses the
 * component itself and not an editor inside it.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * F7 focuses the price field.
 */
class FocusPriceFieldAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    final EntryNegDealBuyPanel owner;

    FocusPriceFieldAction(EntryNegDealBuyPanel panel, String label) {
        super(label);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.priceField.requestFocus();
    }
}
