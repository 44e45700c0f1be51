package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

/**
 * Every table change, whatever rows or columns it names, triggers the same full refresh of the
 * owner; the indices are not examined.
 */
class TableChangeListener implements TableListener {
    final UIEntryOrderSimple owner;

    TableChangeListener(UIEntryOrderSimple uIEntryOrderSimple) {
        this.owner = uIEntryOrderSimple;
    }

    @Override // com.brarizo.ux.table.TableListener
    public void onRowsChanged(int i, int i2) {
        UIEntryOrderSimple.refreshOnChange(this.owner);
    }

    @Override // com.brarizo.ux.table.TableListener
    public void onColumnsInserted(int... iArr) {
        UIEntryOrderSimple.refreshOnChange(this.owner);
    }

    @Override // com.brarizo.ux.table.TableListener
    public void onColumnsRemoved(int... iArr) {
        UIEntryOrderSimple.refreshOnChange(this.owner);
    }

    @Override // com.brarizo.ux.table.TableListener
    public void onRangeChanged(int i, int i2) {
        UIEntryOrderSimple.refreshOnChange(this.owner);
    }

    @Override // com.brarizo.ux.table.TableListener
    public void fireTableDataChanged() {
        UIEntryOrderSimple.refreshOnChange(this.owner);
    }
}
