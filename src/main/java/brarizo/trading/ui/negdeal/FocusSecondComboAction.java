/*
 * Keyboard action that moves focus into the editor field of the sell panel's client combo, so the
 * user can type an account directly.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for focusing the client combo
 */
class FocusSecondComboAction extends AbstractAction {
    
    private static final long serialVersionUID = 1L;
    final NegDealCrossingSellEntry owner;
    
    FocusSecondComboAction(NegDealCrossingSellEntry panel, String label) {
        super(label);
        owner = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.clientInput.getEditorField().requestFocus();
    }
}
