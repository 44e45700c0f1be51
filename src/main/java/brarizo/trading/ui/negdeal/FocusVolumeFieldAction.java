/*
 * Gives keyboard focus directly to the buy panel's quantity field; the owner panel is the action's
 * only state.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * F8 focuses the quantity field.
 */
class FocusVolumeFieldAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    final EntryNegDealBuyPanel owner;

    FocusVolumeFieldAction(EntryNegDealBuyPanel panel, String label) {
        super(label);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.quantityField.requestFocus();
    }
}
