/*
 * Keyboard action that moves focus to the sell panel's price input, whatever component the action
 * is bound to or fired from.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for focusing the price field
 */
class FocusFieldAction extends AbstractAction {
    
    private static final long serialVersionUID = 1L;
    
    final NegDealCrossingSellEntry owner;
    
    FocusFieldAction(NegDealCrossingSellEntry panel, String label) {
        super(label);
        owner = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.priceInput.requestFocus();
    }
}
