package brarizo.trading.ui.advance;

import com.brarizo.ux.table.TableListener;

class TableModelListener2 implements TableListener {
	final TrailingStopOrderForm owner;

	TableModelListener2(TrailingStopOrderForm trailingstoporderform) {
		owner = trailingstoporderform;
	}

	@Override
	public void fireTableRowsDeleted(int i, int j) {
		owner.refreshSummary();
	}

	@Override
	public void fireRowsInserted(int... rows) {
		owner.refreshSummary();
	}

	@Override
	public void fireRowsDeleted(int... rows) {
		owner.refreshSummary();
	}

	@Override
	public void fireTableRowsInserted(int i, int j) {
		owner.refreshSummary();
	}

	@Override
	public void fireTableDataChanged() {
		owner.refreshSummary();
	}
}
