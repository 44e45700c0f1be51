/*
 * On action, saves the EntryAdvertising panel's state, clears its form and hides it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionResetListener implements ActionListener {
    ActionResetListener(EntryAdvertising panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Saving runs before clearing, so the save sees the values that were entered.
        panel.saveState();
        panel.clearForm();
        panel.hide();
    }

    final EntryAdvertising panel;
}
