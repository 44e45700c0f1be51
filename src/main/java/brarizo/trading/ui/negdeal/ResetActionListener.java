/*
 * Clears the sell panel's form when its action fires, without saving state or hiding the window as
 * the close listener does.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that resets the form
 */
class ResetActionListener implements ActionListener {
    
    final NegDealCrossingSellEntry owner;
    
    ResetActionListener(NegDealCrossingSellEntry panel) {
        owner = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.resetForm();
    }
}
