package brarizo.trading.ui.entryorder;

import com.brarizo.ux.table.TableListener;

/**
 * Every row add, remove or full data change re-runs disableMarketSelection; range and index-list
 * overloads behave identically.
 */
class TableDataListener implements TableListener {

    TableDataListener(UIEntryOrder order) {
        this.order = order;
    }

    @Override
    public void rowsInserted(int idx0, int idx1) {
        order.disableMarketSelection();
    }

    @Override
    public void rowsUpdated(int... idxs) {
        order.disableMarketSelection();
    }

    @Override
    public void rowsDeleted(int... idxs) {
        order.disableMarketSelection();
    }

    @Override
    public void rowsChanged(int idx0, int idx1) {
        order.disableMarketSelection();
    }

    @Override
    public void fireTableDataChanged() {
        order.disableMarketSelection();
    }

    final UIEntryOrder order;
}
