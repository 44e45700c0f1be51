/*
 * Moves keyboard focus to the panel's broker field; loadData queues it on the event thread.
 */
package brarizo.feed.ui.brokeractivity;

class FocusBrokerFieldTask implements Runnable {
	
	final BrokerSummaryPanel panel;

	FocusBrokerFieldTask(BrokerSummaryPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void run() {
		panel.brokerField.requestFocus();
	}
}
