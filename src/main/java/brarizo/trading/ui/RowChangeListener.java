package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

/**
 * Reloads the owner's client trading limit on every kind of table change: insert, update, delete,
 * range change or full data change.
 */
class RowChangeListener implements TableListener {
    final AmendOrderDialog owner;

    RowChangeListener(AmendOrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void rowsInserted(int first, int last) {
        this.owner.loadClientTradingLimit();
    }

    @Override
    public void rowsUpdated(int... rows) {
        this.owner.loadClientTradingLimit();
    }

    @Override
    public void rowsDeleted(int... rows) {
        this.owner.loadClientTradingLimit();
    }

    @Override
    public void rowsChanged(int first, int last) {
        this.owner.loadClientTradingLimit();
    }

    @Override
    public void fireTableDataChanged() {
        this.owner.loadClientTradingLimit();
    }
}
