/*
 * Listener that ties a BrokerSummaryPanel's footer totals to its table. Every callback ignores the
 * row indexes it receives and calls updateTotals.
 */
package brarizo.feed.ui.brokeractivity;

/**
 * Any insert, update, delete or full data change recomputes the panel's footer totals.
 */
class TableChangeListener implements com.brarizo.ux.table.TableListener {

	final BrokerSummaryPanel panel;

	TableChangeListener(BrokerSummaryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void rowsChanged(int firstRow, int lastRow) {
		// Totals are recomputed once per callback, whatever the size of the changed range.
		panel.updateTotals();
	}

	@Override
	public void rowsUpdated(int... rows) {
		panel.updateTotals();
	}

	@Override
	public void rowsDeleted(int... rows) {
		panel.updateTotals();
	}

	@Override
	public void rowsInserted(int firstRow, int lastRow) {
		panel.updateTotals();
	}

	@Override
	public void fireTableDataChanged() {
		panel.updateTotals();
	}

}
