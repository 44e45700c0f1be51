package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

/**
 * Every insert, delete or data change recomputes the trading limit. The row ranges passed in are
 * ignored.
 */
class TableDataListener2 implements TableListener {
    final CrossingEntryPanel panel;

    TableDataListener2(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // com.brarizo.ux.table.TableListener
    public void fireTableRowsDeleted(int firstRow, int lastRow) {
        this.panel.updateTradingLimit();
    }

    @Override // com.brarizo.ux.table.TableListener
    public void fireRowsInserted(int... rows) {
        this.panel.updateTradingLimit();
    }

    @Override // com.brarizo.ux.table.TableListener
    public void fireRowsDeleted(int... rows) {
        this.panel.updateTradingLimit();
    }

    @Override // com.brarizo.ux.table.TableListener
    public void fireTableRowsInserted(int firstRow, int lastRow) {
        this.panel.updateTradingLimit();
    }

    @Override // com.brarizo.ux.table.TableListener
    public void fireTableDataChanged() {
        this.panel.updateTradingLimit();
    }
}
