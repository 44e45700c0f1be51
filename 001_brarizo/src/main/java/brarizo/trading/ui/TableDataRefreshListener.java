package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

/**
 * Every kind of row event recomputes the trading limit; the row indexes passed in are not used.
 */
class TableDataRefreshListener implements TableListener {
    final NegDealEntryPanel owner;

    TableDataRefreshListener(NegDealEntryPanel panel) {
        owner = panel;
    }

    @Override
    public void fireRowsInserted(int i, int j) {
    	owner.updateTradingLimit();
    }

    @Override
    public void fireRowsChanged(int... rows) {
    	owner.updateTradingLimit();
    }

    @Override
    public void fireRowsDeleted(int... rows) {
    	owner.updateTradingLimit();
    }

    @Override
    public void fireRowsUpdated(int i, int j) {
    	owner.updateTradingLimit();
    }

    @Override
    public void fireTableDataChanged() {
    	owner.updateTradingLimit();
    }
}
