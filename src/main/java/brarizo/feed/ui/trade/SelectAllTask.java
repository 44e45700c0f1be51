/*
 * Through the ApplyStockTask's panel, selects the stock field's text and makes the stock and price
 * fields editable again.
 */
package brarizo.feed.ui.trade;

class SelectAllTask implements Runnable {
	SelectAllTask(ApplyStockTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.stockField.selectAll();
		owner.owner.priceField.setEditable(true);
		owner.owner.stockField.setEditable(true);
	}

	final ApplyStockTask owner;
}
