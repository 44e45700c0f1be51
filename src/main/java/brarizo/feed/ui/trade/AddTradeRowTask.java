/*
 * Runs later on the event thread and writes one trade into the LiveTradePanel table at the panel's
 * next write row, then selects that row.
 */
package brarizo.feed.ui.trade;

import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.OrderRecord4;

class AddTradeRowTask implements Runnable {
	final FeedRecord trade;
	final LiveTradePanel panel;

	AddTradeRowTask(LiveTradePanel panel, FeedRecord trade) {
		this.panel = panel;
		this.trade = trade;
	}

	@Override
	public void run() {
		int ii = (int) panel.table.getViewport().getExtentSize().getHeight() / panel.table
				.getTable()
				.getRowHeight();
		OrderRecord4 sr = (OrderRecord4) panel.tableModel.getRow(panel.nextRow);
		sr.copyFrom(trade);
		panel.tableModel.clearRows2();
		panel.table.getTable().setRowSelectionInterval(panel.nextRow, panel.nextRow);
		// The cursor wraps to row 0 at the visible row count or at rowCount. Example: with 12
		// visible rows, row 11 is followed by row 0.
		if ((panel.nextRow + 1 < ii) && (panel.nextRow + 1 < panel.rowCount)) {
			panel.nextRow++;
		} else {
			panel.nextRow = 0;
		}
	}
}
