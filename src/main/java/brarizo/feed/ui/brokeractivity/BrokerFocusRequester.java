/*
 * Moves keyboard focus to the broker field; loadData queues it on the Swing event thread.
 */
package brarizo.feed.ui.brokeractivity;

class BrokerFocusRequester implements Runnable {
	final BrokerActivity outer;

	BrokerFocusRequester(final BrokerActivity broker) {
		outer = broker;
	}

	@Override
	public void run() {
		outer.brokerField.requestFocus();
	}
}
