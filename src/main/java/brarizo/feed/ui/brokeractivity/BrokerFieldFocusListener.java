/*
 * Runs the search when the broker field loses focus, and selects all of its text when it gains
 * focus so typing replaces the old code.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BrokerFieldFocusListener extends FocusAdapter {
	final BrokerActivity outer;

	BrokerFieldFocusListener(final BrokerActivity broker) {
		super();
		outer = broker;
	}

	@Override
	public void focusLost(final FocusEvent e) {
		outer.searchBroker();
	}

	@Override
	public void focusGained(final FocusEvent e) {
		outer.brokerField.selectAll();
	}
}
