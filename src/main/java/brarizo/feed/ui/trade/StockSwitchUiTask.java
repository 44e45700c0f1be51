/*
 * On the event thread, re-enables the stock field and shows the switched code, its looked-up name
 * in the hint, the title and its index codes.
 */
package brarizo.feed.ui.trade;

import brarizo.feed.model.StockInfoRenderer;

class StockSwitchUiTask implements Runnable {
	StockSwitchUiTask(StockSwitchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.stockField.setEditable(true);
		task.owner.stockField.setText(task.stockCode);
		task.owner.hintLabel.setText(task.owner.lookupStockName(task.stockCode));
		task.owner.setTitle(task.owner.stockCode
				+ " Time & Trade Summary");
		task.owner.stockSearchField.setText(StockInfoRenderer
				.getIndexCodes(task.stockCode));
	}

	final StockSwitchTask task;
}
