/*
 * Table listener that recomputes the owner's stock summary on every kind of change: inserts,
 * updates, deletes, range changes and full data changes. The row indexes passed in are ignored, so
 * each event triggers a full refresh however few rows changed.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

class TableChangeListener implements TableListener {
    final UIEntryOrderSimple owner;

    TableChangeListener(UIEntryOrderSimple uIEntryOrderSimple) {
        this.owner = uIEntryOrderSimple;
    }

    @Override // com.brarizo.ux.table.TableListener
    public void rowsInserted(int i, int i2) {
        this.owner.refreshStockSummary();
    }

    @Override // com.brarizo.ux.table.TableListener
    public void rowsUpdated(int... iArr) {
        this.owner.refreshStockSummary();
    }

    @Override // com.brarizo.ux.table.TableListener
    public void rowsDeleted(int... iArr) {
        this.owner.refreshStockSummary();
    }

    @Override // com.brarizo.ux.table.TableListener
    public void rowsChanged(int i, int i2) {
        this.owner.refreshStockSummary();
    }

    @Override // com.brarizo.ux.table.TableListener
    public void fireTableDataChanged() {
        this.owner.refreshStockSummary();
    }
}
