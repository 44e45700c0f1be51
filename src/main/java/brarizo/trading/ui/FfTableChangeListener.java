/*
 * Bridges table model events to the entry form. Every callback triggers a full
 * refreshStockSummary, whatever rows it names.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

class FfTableChangeListener implements TableListener {
    final NegDealEntryForm2 owner;

    FfTableChangeListener(final NegDealEntryForm2 owner) {
        this.owner = owner;
    }

    /**
     * Row and column arguments are ignored here and in every other callback, so one inserted row
     * costs the same full refresh as a whole-table change.
     */
    @Override
    public void rowsInserted(final int rowIndex, final int columnIndex) {
        owner.refreshStockSummary();
    }

    @Override
    public void rowsUpdated(final int... rowIndex) {
        owner.refreshStockSummary();
    }

    @Override
    public void rowsDeleted(final int... rowIndex) {
        owner.refreshStockSummary();
    }

    @Override
    public void rowsChanged(final int fromIndex, final int toIndex) {
        owner.refreshStockSummary();
    }

    @Override
    public void fireTableDataChanged() {
        owner.refreshStockSummary();
    }

}
