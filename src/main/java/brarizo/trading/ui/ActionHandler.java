/*
 * Hides the withdraw panel whenever this listener gets an action event, whatever its source or
 * command.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionHandler implements ActionListener {
    final CashWithdrawEntry2 panel;
    ActionHandler(CashWithdrawEntry2 panel) {
        this.panel = panel;
    }
    public void actionPerformed(ActionEvent e) {
        panel.hide();
    }
}
