package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

class RowChangeListener implements TableListener {
    final AmendOrderDialog owner;

    RowChangeListener(AmendOrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void rangeRemoved(int first, int last) {
        this.owner.loadClientTradingLimit();
    }

    @Override
    public void rowsChanged(int... rows) {
        this.owner.loadClientTradingLimit();
    }

    @Override
    public void rowsRemoved(int... rows) {
        this.owner.loadClientTradingLimit();
    }

    @Override
    public void rangeChanged(int first, int last) {
        this.owner.loadClientTradingLimit();
    }

    @Override
    public void fireTableDataChanged() {
        this.owner.loadClientTradingLimit();
    }
}
