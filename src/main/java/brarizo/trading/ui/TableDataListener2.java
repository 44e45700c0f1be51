/*
 * Table listener that recalculates the crossing panel's trading limit through updateTradingLimit
 * on every kind of notification. The row arguments of each callback are ignored, so a single-row
 * update and a full data change lead to the same call.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

class TableDataListener2 implements TableListener {
    final CrossingEntryPanel panel;

    TableDataListener2(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // com.brarizo.ux.table.TableListener
    public void rowsChanged(int firstRow, int lastRow) {
        this.panel.updateTradingLimit();
    }

    @Override // com.brarizo.ux.table.TableListener
    public void rowsUpdated(int... rows) {
        this.panel.updateTradingLimit();
    }

    @Override // com.brarizo.ux.table.TableListener
    public void rowsDeleted(int... rows) {
        this.panel.updateTradingLimit();
    }

    @Override // com.brarizo.ux.table.TableListener
    public void rowsInserted(int firstRow, int lastRow) {
        this.panel.updateTradingLimit();
    }

    @Override // com.brarizo.ux.table.TableListener
    public void fireTableDataChanged() {
        this.panel.updateTradingLimit();
    }
}
