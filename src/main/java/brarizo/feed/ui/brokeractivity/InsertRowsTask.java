package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.OrderBookRecord;

import java.util.Vector;

/**
 * Adds the parsed query rows to the table on the event thread.
 */
class InsertRowsTask implements Runnable {

	final QueryRunnable task;
	final Vector<OrderBookRecord> rows;

	InsertRowsTask(QueryRunnable task, Vector<OrderBookRecord> rows) {
		this.task = task;
		this.rows = rows;
	}

	@Override
	public void run() {
		task.task.panel.tableModel.insertRows(rows);
	}
}
