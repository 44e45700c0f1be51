/*
 * Keyboard action that moves focus to the sell panel's quantity input; the event's source plays no
 * part.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for focusing quantity field
 */
class FocusQuantityAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final NegDealCrossingSellEntry owner;
    
    FocusQuantityAction(NegDealCrossingSellEntry panel, String label) {
        super(label);
        owner = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.quantityInput.requestFocus();
    }
}
