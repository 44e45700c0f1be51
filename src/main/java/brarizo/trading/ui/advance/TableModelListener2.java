/*
 * Forwards each of the five table change callbacks to the trailing stop form's summary refresh,
 * ignoring the row indices passed in.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.table.TableListener;

class TableModelListener2 implements TableListener {
	/**
	 * Set once in the constructor; a null owner throws NullPointerException on the first table
	 * event.
	 */
	final TrailingStopOrderForm owner;

	TableModelListener2(TrailingStopOrderForm owner) {
		this.owner = owner;
	}

	@Override
	public void rowsInserted(int i, int j) {
		owner.refreshSummary();
	}

	@Override
	public void rowsUpdated(int... rows) {
		owner.refreshSummary();
	}

	@Override
	public void rowsDeleted(int... rows) {
		owner.refreshSummary();
	}

	@Override
	public void rowsChanged(int i, int j) {
		owner.refreshSummary();
	}

	@Override
	public void fireTableDataChanged() {
		owner.refreshSummary();
	}
}
