/*
 * Listener that sends the crossing panel's order through sendOrder on every action event, whatever
 * its source.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
    final CrossingEntryPanel panel;

    RefreshActionListener(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent e) {
        this.panel.sendOrder();
    }
}
