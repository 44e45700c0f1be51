/*
 * Moves keyboard focus to the editor field inside the buy panel's client combo, so typing goes
 * straight into the combo's text rather than to the combo itself.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * F6 focuses the client combo.
 */
class FocusClientFieldAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    final EntryNegDealBuyPanel owner;

    FocusClientFieldAction(EntryNegDealBuyPanel panel, String label) {
        super(label);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.clientField.getEditorField().requestFocus();
    }
}
