/*
 * Buy-panel table listener that reacts to every kind of row change: inserts, updates, deletions,
 * range changes and full data changes each schedule a panel refresh. The row indices passed in are
 * not used.
 */
package brarizo.trading.ui.negdeal;

import com.brarizo.ux.table.TableListener;

/**
 * Table listener for scheduling form refresh on data changes
 */
class TableRefreshListener implements TableListener {

    final EntryNegDealBuyPanel owner;

    TableRefreshListener(final EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void rowsInserted(int firstRow, int lastRow) {
        owner.scheduleRefresh();
    }

    @Override
    public void rowsUpdated(int... indices) {
        owner.scheduleRefresh();
    }

    @Override
    public void rowsDeleted(int... indices) {
        owner.scheduleRefresh();
    }

    @Override
    public void rowsChanged(int firstRow, int lastRow) {
        owner.scheduleRefresh();
    }

    @Override
    public void fireTableDataChanged() {
        owner.scheduleRefresh();
    }
}
