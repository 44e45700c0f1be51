package brarizo.feed.ui.broker;

import com.brarizo.ux.table.TableListener;

// listen for data changes
class SummaryTableListener implements TableListener {
    final BrokerSummaryPanel panel;

    SummaryTableListener(BrokerSummaryPanel panel) {
        this.panel = panel;
    }

    /**
     * Cell, row-update and row-insert events recount the totals. Structure and full data-change
     * events do not.
     */
    @Override
    public void fireTableCellUpdated(int row, int column) {
        panel.calculateTotals();
    }

    @Override
    public void fireTableRowsUpdated(int... rows) {
        panel.calculateTotals();
    }

    @Override
    public void fireTableStructureChanged(int... rows) {}

    @Override
    public void fireTableRowsInserted(int firstRow, int lastRow) {
        panel.calculateTotals();
    }

    @Override
    public void fireTableDataChanged() {}
}
