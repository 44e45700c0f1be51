/*
 * On the event thread, selects the stock field's text and makes the price and stock fields
 * editable again.
 */
package brarizo.feed.ui.trade;

class SubscribeUiTask implements Runnable {
	SubscribeUiTask(SubscribeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.stockField.selectAll();
		task.owner.priceField.setEditable(true);
		task.owner.stockField.setEditable(true);
	}

	final SubscribeTask task;
}
