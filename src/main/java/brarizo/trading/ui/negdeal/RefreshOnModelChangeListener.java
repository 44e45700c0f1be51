package brarizo.trading.ui.negdeal;

import com.brarizo.ux.table.TableListener;

/**
 * Feed table listener of the crossing sell entry: any change to the stock summary rows schedules
 * a refresh of the form, as TableRefreshListener does for the buy entry.
 */
class RefreshOnModelChangeListener implements TableListener {
	final NegDealCrossingSellEntry owner;

	RefreshOnModelChangeListener(NegDealCrossingSellEntry panel) {
		owner = panel;
	}

	@Override
	public void rowsInserted(int rowFrom, int rowTo) {
		owner.scheduleRefresh();
	}

	@Override
	public void rowsUpdated(int... changes) {
		owner.scheduleRefresh();
	}

	@Override
	public void rowsDeleted(int... changes) {
		owner.scheduleRefresh();
	}

	@Override
	public void rowsChanged(int rowFrom, int rowTo) {
		owner.scheduleRefresh();
	}

	@Override
	public void fireTableDataChanged() {
		owner.scheduleRefresh();
	}
}
