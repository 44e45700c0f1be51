/*
 * Replays the broker code that saveState stored under the layout's broker key.
 */
package brarizo.feed.ui.brokeractivity;

class BrokerRestoreTask implements Runnable {
	final BrokerActivity outer;

	BrokerRestoreTask(final BrokerActivity broker) {
		outer = broker;
	}

	@Override
	public void run() {
		if (outer.layout.get("broker") != null) {
			// Clearing the current code makes the search treat the saved code as new, so the
			// filters and subscription are applied again.
			outer.broker = "";
			outer.brokerField.setText((String) outer.layout.get("broker"));
			outer.searchBroker();
		}
	}
}
