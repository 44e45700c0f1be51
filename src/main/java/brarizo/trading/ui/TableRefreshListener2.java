/*
 * Table listener that answers every kind of row or data change by calling requestSummary on the
 * EntryAdvertising it wraps, ignoring the row indexes passed in.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

class TableRefreshListener2 implements TableListener {

	@Override
	public void rowsChanged(final int _firsti, final int _lasti) {

		target.requestSummary();
	}

	@Override
	public void rowsUpdated(final int... pos) {

		target.requestSummary();
	}

	@Override
	public void rowsDeleted(final int... indexs) {

		target.requestSummary();
	}

	@Override
	public void rowsInserted(final int _firsti, final int _lasti) {

		target.requestSummary();
	}

	@Override
	public void fireTableDataChanged() {

		target.requestSummary();
	}

	TableRefreshListener2(final EntryAdvertising app) {

		target = app;
	}

	final EntryAdvertising target;
}
