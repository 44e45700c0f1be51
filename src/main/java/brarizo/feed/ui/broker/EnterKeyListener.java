/*
 * Bound to Enter in the stock field by BrokerSummaryPanel; it only asks the panel to schedule a
 * search.
 */
package brarizo.feed.ui.broker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnterKeyListener implements ActionListener {
    final BrokerSummaryPanel panel;

    EnterKeyListener(BrokerSummaryPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.scheduleSearch();
    }
}
