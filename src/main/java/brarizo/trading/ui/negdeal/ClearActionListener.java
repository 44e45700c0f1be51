/*
 * Calls the buy panel's onSend when the button it is attached to fires; it adds no checks of its
 * own.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Send button listener.
 */
class ClearActionListener implements ActionListener {

    final EntryNegDealBuyPanel owner;

    ClearActionListener(EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onSend();
    }
}
