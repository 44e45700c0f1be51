/*
 * Runs the broker search when the field's registered Enter-release keystroke fires.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrokerFieldEnterListener implements ActionListener {
	final BrokerActivity outer;

	BrokerFieldEnterListener(final BrokerActivity broker) {
		outer = broker;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		outer.searchBroker();
	}
}
