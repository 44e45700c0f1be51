/*
 * Starts the broker query when View is pressed, including when openWithData calls doClick on it.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewButtonListener implements ActionListener {
	final BrokerSummaryPanel panel;

	ViewButtonListener(BrokerSummaryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		panel.startQuery();
	}
}
