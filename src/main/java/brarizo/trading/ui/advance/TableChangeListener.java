/*
 * Table listener that calls the entry order panel's refreshQuote on every kind of change: inserts,
 * updates, deletes, range changes and full data changes. It ignores the row indexes it receives.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.table.TableListener;

class TableChangeListener implements TableListener
{


    TableChangeListener(final EntryOrderPanel panel)
    {
       
        super();
        owner = panel;
    }   
    
    @Override
    public void rowsInserted(int i, int dnd) {
        owner.refreshQuote();
    }
    
    @Override
    public void rowsUpdated(int... i) {
        owner.refreshQuote();
    }
    
    @Override
    public void rowsDeleted(int... i) {
        owner.refreshQuote();
    }

    
    @Override
    public void rowsChanged(int firstRow, int lastRow) {
        owner.refreshQuote();
    }

    @Override
    public void fireTableDataChanged() {
        owner.refreshQuote();
    }
    
    final EntryOrderPanel owner;
    
}
