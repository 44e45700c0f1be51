/*
 * Fetches a broker summary off the event thread and hands the results back to it. The request
 * joins TSB, the panel's broker code, both dates and both filters with a pipe; each non-blank
 * reply line becomes one OrderBookRecord. Every Swing change is posted with invokeLater in order:
 * clear, then insert or a no-data message, or a failure message, and finally an input reset after
 * both success and caught failures.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.OrderBookRecord;
import brarizo.feed.model.StockInfoRenderer;

import java.util.Vector;

import javax.swing.SwingUtilities;

class QueryRunnable implements Runnable {

	final String fromDate;
	final String toDate;
	final String investorFilter;
	final String boardFilter;
	final QueryTask task;

	QueryRunnable(QueryTask task, String fromDate, String toDate, String investorFilter, String boardFilter) {
		this.task = task;
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.investorFilter = investorFilter;
		this.boardFilter = boardFilter;
	}
	
	@Override
	public void run() {
		try {
			String data = ((BrariZoContext) task.panel.windowManager).getFeedContext().getConnection()
				.getHistory("TSB|" + task.panel.brokerCode + "|" + fromDate + "|" + toDate + "|" + investorFilter + "|" + boardFilter);
			SwingUtilities.invokeLater(new ClearRowsTask(this));
			if (data != null) {
				// the last line of the reply carries no record
				String[] lines = data.split("\n", -2);
				// A negative limit keeps trailing empty strings, so "r1\nr2\n" gives three
				// entries, len becomes 2 and both rows are parsed.
				int len = lines.length - 1;

				Vector<OrderBookRecord> rows = new Vector<OrderBookRecord>(100, 5);

				int i = 0;
				while (i < len) {
					String line = lines[i];
					if (!line.trim().equals("")) {
						// Derived values are computed first, then the record gets its category
						// from the broker name for its board, its name from the stock lookup and
						// its remarks from the index codes of its action type.
						OrderBookRecord orderbook = new OrderBookRecord(line);
						orderbook.computeDerivedValues();
						orderbook.setCategory(task.panel.getBrokerName(orderbook.getBoard()));
						orderbook.setName(task.panel.getStockName(orderbook.getActionType()));
						orderbook.setRemarks(StockInfoRenderer.getIndexCodes(orderbook.getActionType()));
						rows.addElement(orderbook);
					}
					i++;
				}

				SwingUtilities.invokeLater(new InsertRowsTask(this, rows));

			} else {
				SwingUtilities.invokeLater(new NoDataNotifier(this));
			}
		} catch (Exception ex) {
			SwingUtilities.invokeLater(new FailureNotifier(this));
			ex.printStackTrace();

		}
		// Posted after every caught outcome so the inputs QueryTask disabled come back on.
		SwingUtilities.invokeLater(new ResetInputsTask(this));

	}
	
}
