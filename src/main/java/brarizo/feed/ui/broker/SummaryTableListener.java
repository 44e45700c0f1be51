package brarizo.feed.ui.broker;

import com.brarizo.ux.table.TableListener;

// listen for data changes
class SummaryTableListener implements TableListener {
    final BrokerSummaryPanel panel;

    SummaryTableListener(BrokerSummaryPanel panel) {
        this.panel = panel;
    }

    /**
     * Cell, row-update, row-insert and full data-change events (a new search clearing the table)
     * recount the totals. Row deletes do not.
     */
    @Override
    public void rowsChanged(int row, int column) {
        panel.calculateTotals();
    }

    @Override
    public void rowsUpdated(int... rows) {
        panel.calculateTotals();
    }

    @Override
    public void rowsDeleted(int... rows) {}

    @Override
    public void rowsInserted(int firstRow, int lastRow) {
        panel.calculateTotals();
    }

    @Override
    public void fireTableDataChanged() {
        panel.calculateTotals();
    }
}
