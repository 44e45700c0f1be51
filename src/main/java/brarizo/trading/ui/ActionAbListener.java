/*
 * Button handler that clears the entry panel's form through clearForm, with no save or close step.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionAbListener implements ActionListener {
    ActionAbListener(EntryAdvertising panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.clearForm();
    }

    final EntryAdvertising panel;
}
