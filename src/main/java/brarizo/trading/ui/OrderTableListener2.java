/*
 * Table listener for the order dialog that refreshes account info through fillAccountInfo whenever
 * rows are updated. Inserts, deletes, range changes and full data changes are all ignored.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

class OrderTableListener2 implements TableListener {
	final OrderEntryDialog owner;

	OrderTableListener2(OrderEntryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void rowsInserted(int first, int last) {
	}

	@Override
	public void rowsUpdated(int... rows) {
		this.owner.fillAccountInfo();
	}

	@Override
	public void rowsDeleted(int... rows) {
	}

	@Override
	public void rowsChanged(int first, int last) {
	}

	@Override
	public void fireTableDataChanged() {
	}
}
