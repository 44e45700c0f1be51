/*
 * Supplies Glazed Lists with column names from a Vector and reads each cell from a DataRow by
 * column index.
 */
package com.brarizo.ux.table2;

import ca.odell.glazedlists.gui.TableFormat;

import java.util.Vector;

public class ColumnFormat implements TableFormat
{
    private Vector columnNames;

    public ColumnFormat( Vector columnNames )
    {
        this.columnNames = columnNames;
    }
    public int getColumnCount()
    {
        return columnNames.size();
    }
    public String getColumnName( int index )
    {
        return (String)columnNames.get( index );
    }
    /**
     * Any exception from getColumn is printed and null returned, so an unreadable cell shows as
     * empty instead of failing the table.
     */
    public Object getValue( DataRow obj, int col )
    {
       try
        {
            return obj.getColumn( col );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * The cast requires every list element to be a DataRow.
     */
    public Object getColumnValue(Object baseObject, int column)
    {
        return getValue( (DataRow)baseObject, column );
    }
    
}
