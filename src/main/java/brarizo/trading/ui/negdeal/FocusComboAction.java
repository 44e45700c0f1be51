/*
 * Keyboard action that moves focus to the text editor inside the sell panel's stock combo, so
 * typing goes straight into the symbol field.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for focusing stock combo box
 */
class FocusComboAction extends AbstractAction {
    
    private static final long serialVersionUID = 1L;
    final NegDealCrossingSellEntry owner;
    
    FocusComboAction(NegDealCrossingSellEntry panel, String label) {
        super(label);
        owner = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.stockInput.getEditorField().requestFocus();
    }
}
