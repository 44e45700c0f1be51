/*
 * Action handler that sends the entry panel's order by calling sendOrder; the event itself is not
 * read.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRefreshListener implements ActionListener {

    ActionRefreshListener(EntryAdvertising panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.sendOrder();
    }

    final EntryAdvertising panel;
}
