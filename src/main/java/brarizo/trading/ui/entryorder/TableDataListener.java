package brarizo.trading.ui.entryorder;

import com.brarizo.ux.table.TableListener;

/**
 * Every row add, remove or full data change re-runs scheduleRefresh; range and index-list
 * overloads behave identically.
 */
class TableDataListener implements TableListener {

    TableDataListener(UIEntryOrder order) {
        this.order = order;
    }

    @Override
    public void rowsInserted(int idx0, int idx1) {
        order.scheduleRefresh();
    }

    @Override
    public void rowsUpdated(int... idxs) {
        order.scheduleRefresh();
    }

    @Override
    public void rowsDeleted(int... idxs) {
        order.scheduleRefresh();
    }

    @Override
    public void rowsChanged(int idx0, int idx1) {
        order.scheduleRefresh();
    }

    @Override
    public void fireTableDataChanged() {
        order.scheduleRefresh();
    }

    final UIEntryOrder order;
}
