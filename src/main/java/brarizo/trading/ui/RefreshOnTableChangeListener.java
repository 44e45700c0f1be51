/*
 * Forwards every table change notification to the owner's requestSummary, whatever rows it covers.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

/**
 * Listener untuk menyegarkan summary ketika data tabel berubah.
 */
class RefreshOnTableChangeListener implements TableListener {
    final OrderEntryPanel owner;

    RefreshOnTableChangeListener(OrderEntryPanel owner) {
        this.owner = owner;
    }

    /**
     * Row bounds are ignored here and in the other callbacks. Each notification, including a
     * whole-data change, triggers one summary request.
     */
    @Override
    public void rowsChanged(int firstRow, int lastRow) {
        owner.requestSummary();
    }

    @Override
    public void rowsUpdated(int... rows) {
        owner.requestSummary();
    }

    @Override
    public void rowsDeleted(int... rows) {
        owner.requestSummary();
    }

    @Override
    public void rowsInserted(int firstRow, int lastRow) {
        owner.requestSummary();
    }

    @Override
    public void fireTableDataChanged() {
        owner.requestSummary();
    }
}
