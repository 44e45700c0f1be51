/*
 * Closes the crossing entry window in a fixed order. saveState runs before resetForm, so the state
 * saved is what the user left rather than the cleared form, and only after that is the panel's
 * form hidden.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {
    final CrossingEntryPanel panel;

    ResetActionListener(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent e) {
        this.panel.saveState();
        this.panel.resetForm();
        this.panel.form.setVisible(false);
    }
}
