/*
 * Listener that clears the crossing panel through resetForm on each action event. Unlike
 * ResetActionListener, it does not save state or hide the form.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener {
    final CrossingEntryPanel panel;

    ReloadActionListener(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent e) {
        this.panel.resetForm();
    }
}
