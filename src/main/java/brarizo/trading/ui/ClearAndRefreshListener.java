/*
 * Action handler for the amend dialog: a click from any source stores the dialog's state and then
 * submits its amend.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAndRefreshListener implements ActionListener {
    ClearAndRefreshListener(AmendOrderDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // State is saved before the amend is submitted.
        panel.saveState();
        panel.submitAmend();
    }

    final AmendOrderDialog panel;
}
