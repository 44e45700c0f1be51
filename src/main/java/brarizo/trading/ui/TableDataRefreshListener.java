/*
 * TableListener for NegDealEntryPanel that recomputes the trading limit through updateTradingLimit
 * on every kind of notification (insert, update, delete, range change or full data change) without
 * looking at which rows were touched.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

class TableDataRefreshListener implements TableListener {
    final NegDealEntryPanel owner;

    TableDataRefreshListener(NegDealEntryPanel panel) {
        owner = panel;
    }

    @Override
    public void rowsInserted(int i, int j) {
    	owner.updateTradingLimit();
    }

    @Override
    public void rowsUpdated(int... rows) {
    	owner.updateTradingLimit();
    }

    @Override
    public void rowsDeleted(int... rows) {
    	owner.updateTradingLimit();
    }

    @Override
    public void rowsChanged(int i, int j) {
    	owner.updateTradingLimit();
    }

    @Override
    public void fireTableDataChanged() {
    	owner.updateTradingLimit();
    }
}
