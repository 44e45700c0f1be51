package brarizo.trading.ui.advance;

import com.brarizo.ux.table.TableListener;

/**
 * Every insert, update or full data change triggers a complete summary refresh. The row indices
 * passed in are never used.
 */
class TableChangeListener implements TableListener
{


    TableChangeListener(final EntryOrderPanel panel)
    {
       
        super();
        owner = panel;
    }   
    
    @Override
    public void fireTableRowsInserted(int i, int dnd) {
        owner.refreshSummary();
    }
    
    @Override
    public void fireRowsUpdated(int... i) {
        owner.refreshSummary();
    }
    
    @Override
    public void fireRowsInserted(int... i) {
        owner.refreshSummary();
    }

    
    @Override
    public void fireTableRowsUpdated(int firstRow, int lastRow) {
        owner.refreshSummary();
    }

    @Override
    public void fireTableDataChanged() {
        owner.refreshSummary();
    }
    
    final EntryOrderPanel owner;
    
}
