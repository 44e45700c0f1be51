package com.brarizo.ux.combo;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.brarizo.ux.table.TableModel;

/**
 * Reads items directly from one column of a TableModel and keeps its own selection. The element
 * list of DefaultComboBoxModel is not used.
 */
public class TableComboModel extends DefaultComboBoxModel implements TableModelListener
{

    private TableModel table;

    private int column;

    private Object selected;
    
    public TableComboModel( TableModel t, int col )
    {
        table = t;
        column = col;
    }

    public Object getElementAt( int index )
    {
        return table.getRow(index).getValue(column);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
     */
    public void tableChanged( TableModelEvent e )
    {
        // The range -1..-1 tells listeners that the whole list may have changed.
        this.fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem()
    {
        return selected;
    }

    public void setSelectedItem( Object anObject )
    {
        // The value is not checked against the table, so any object can be held as the selection.
        selected = anObject;
        fireContentsChanged( this, -1, -1);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.ListModel#getSize()
     */
    public int getSize()
    {
        return table.getRowCount();
    }
    
    public void setTable( TableModel table )
    {
        this.table = table;
        // A null event is fine here because tableChanged does not read it.
        tableChanged(null);
    }
    
}
