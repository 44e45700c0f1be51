/*
 * Calls the buy panel's resetForm when its button fires; it neither saves state nor hides the
 * form.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clear button listener: empties the form.
 */
class CloseActionListener implements ActionListener {

    final EntryNegDealBuyPanel owner;

    CloseActionListener(EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.resetForm();
    }
}
