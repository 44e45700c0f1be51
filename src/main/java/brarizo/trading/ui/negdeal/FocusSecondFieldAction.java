/*
 * Sends keyboard focus into the editor field of the buy panel's stock combo, the same target the
 * focus-first task uses after an unknown stock.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * F5 focuses the stock combo.
 */
class FocusSecondFieldAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    final EntryNegDealBuyPanel owner;

    FocusSecondFieldAction(EntryNegDealBuyPanel panel, String label) {
        super(label);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.stockField.getEditorField().requestFocus();
    }
}
