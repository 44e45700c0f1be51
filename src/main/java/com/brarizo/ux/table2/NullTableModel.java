/*
 * Presents a fixed empty TableModel. It reports no rows or columns and returns null for column
 * classes, names and values. No cell is editable, and listener registration and writes are
 * ignored. NotifyingModel creates one per instance as the source of the events it sends.
 */
package com.brarizo.ux.table2;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

class NullTableModel implements TableModel
{
    final NotifyingModel owner;
    /**
     * Only the owner is stored; every method returns a constant, so nothing else needs setting up.
     */
    NullTableModel( NotifyingModel owner )
    {
        super();
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#addTableModelListener(javax.swing.event.TableModelListener)
     */
    public void addTableModelListener( TableModelListener l )
    {
        
        
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass( int columnIndex )
    {
        
        // Null is returned for any column, so code that reads the column class from an event
        // source must allow null.
        return null;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount()
    {
        
        return 0;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName( int columnIndex )
    {
        
        return null;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount()
    {
        
        // Zero rows and zero columns mean a view that reads from the event source finds nothing to
        // show.
        return 0;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt( int rowIndex, int columnIndex )
    {
        
        // No range check is made, so any index, even a negative one, yields null instead of
        // throwing.
        return null;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable( int rowIndex, int columnIndex )
    {
        
        // No cell is editable, so an editor bound to this model never starts.
        return false;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#removeTableModelListener(javax.swing.event.TableModelListener)
     */
    public void removeTableModelListener( TableModelListener l )
    {
        
        
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public void setValueAt( Object aValue, int rowIndex, int columnIndex )
    {
        
        
    }
    
}
