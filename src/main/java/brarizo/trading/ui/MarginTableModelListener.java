/*
 * Forwards table change notifications to the margin entry form, collapsing all five change kinds
 * into one trading-limit recomputation so the form never tracks which rows changed.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

/**
 * Every row event triggers a full trading-limit refresh. The row and column arguments are ignored.
 */
class MarginTableModelListener implements TableListener {
    /**
     * Form whose trading limit is recomputed, set once at construction.
     */
    final UIEntryOrderMargin owner;

    MarginTableModelListener(UIEntryOrderMargin pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void rowsChanged(int row, int colval) {
        this.owner.refreshTradingLimit();
    }

    @Override
    public void rowsUpdated(int... rows) {
        this.owner.refreshTradingLimit();
    }

    @Override
    public void rowsDeleted(int... rows) {
        this.owner.refreshTradingLimit();
    }

    @Override
    public void rowsInserted(int row, int newRow) {
        this.owner.refreshTradingLimit();
    }

    /**
     * A whole-table reload takes the same path as single-row changes.
     */
    @Override
    public void fireTableDataChanged() {
        this.owner.refreshTradingLimit();
    }
}
