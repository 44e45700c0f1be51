/*
 * Starts the broker query when the broker field's Enter binding fires, the same path as the View
 * button.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrokerEnterListener implements ActionListener {

	final BrokerSummaryPanel panel;

	BrokerEnterListener(BrokerSummaryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.startQuery();
	}
}
