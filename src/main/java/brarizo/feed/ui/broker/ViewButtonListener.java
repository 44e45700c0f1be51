/*
 * Attached to the View button; it only asks the panel to schedule a search.
 */
package brarizo.feed.ui.broker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewButtonListener implements ActionListener {
    final BrokerSummaryPanel panel;

    ViewButtonListener(BrokerSummaryPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.scheduleSearch();
    }
}
