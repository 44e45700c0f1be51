/*
 * Closes either a sell or a buy entry form: it saves the form's state, resets its fields and hides
 * its window, in that order.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that saves state, resets the form and hides it
 */
class CloseActionListener2 implements ActionListener {
    
    final NegDealCrossingSellEntry owner;
    final EntryNegDealBuyPanel buyOwner;
    
    CloseActionListener2(NegDealCrossingSellEntry panel) {
        owner = panel;
        buyOwner = null;
    }

    CloseActionListener2(EntryNegDealBuyPanel panel) {
        owner = null;
        buyOwner = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Each constructor sets exactly one of the two owners, so a null sell owner means the buy
        // owner handles the close.
        if (owner != null) {
            owner.saveState();
            owner.resetForm();
            owner.form.setVisible(false);
        } else {
            buyOwner.saveState();
            buyOwner.resetForm();
            buyOwner.form.setVisible(false);
        }
    }
}
