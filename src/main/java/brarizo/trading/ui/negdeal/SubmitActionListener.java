/*
 * Sends the order from the sell panel when its button or bound key fires; all the work is done by
 * the panel's sendOrder, and the event itself is not inspected.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that sends the order
 */
class SubmitActionListener implements ActionListener {
    
    final NegDealCrossingSellEntry owner;
    
    SubmitActionListener(NegDealCrossingSellEntry panel) {
        owner = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.sendOrder();
    }
}
