/*
 * Implements Swing's TableModel by forwarding to an inner DefaultTableModel built from the data
 * vector. It adds key-based lookup, merge and row update on top. Each stored row's first cell is a
 * RowCell, and getSource on that cell yields the DataRow that every search and merge compares.
 * setKeyColumns supplies the columns used by indexOfKey, find(values), merge, buildKey and
 * keyFromValues. The overloads that take a keyColumns argument use that array instead. Listeners
 * added here are registered on the inner model, so they receive its events.
 */
package com.brarizo.ux.table2;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.dialogs.AppUtils;

public class DataTableModel implements TableModel
{
    /**
     * Holds the rows; every TableModel method below delegates to it.
     */
    protected DefaultTableModel tableModel;

    /**
     * Starts with room for 100 rows and grows by 50. The second constructor replaces it with the
     * caller's vector before initModel runs.
     */
    public Vector data = new Vector( 100, 50 );

    protected Vector columnNames;

    protected int [] indexes;

    /**
     * Null until setKeyColumns runs. While null, indexOfKey and find(values) return no match and
     * merge always inserts. buildKey and keyFromValues require it to be set.
     */
    protected int [] keyColumns;

    /**
     * A single flag for the whole table; isCellEditable ignores the row and column.
     */
    protected boolean editable;

    private Logger logger = LoggerFactory.getLogger( this.getClass() );

    public DataTableModel( Vector colNames, boolean editable
    )
    {
        this.columnNames = colNames;
        this.editable = editable;
        // The inner model must be built last, after data and columnNames are set, since it is
        // created from them.
        initModel();
    }
    public DataTableModel( Vector columnNames, Vector data, boolean isEditable
    )
    {
        this.data = data;
        this.columnNames = columnNames;
        this.editable = isEditable;
        initModel();
    }

    public void refresh()
    {
        try
        {
            // Tells listeners that all rows may have changed. A failure is printed, not thrown.
            tableModel.fireTableDataChanged();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
    
    public void fireRowChanged( int index )
    {    
        // The three-argument event is an UPDATE of all columns for the single row at index.
        this.tableModel.fireTableChanged( new TableModelEvent( tableModel, index, index ) );
    }
    
    public void fireRowsUpdated( int from, int to )
    {    
    	this.tableModel.fireTableRowsUpdated( from, to );
    }
    
    private void initModel()
    {
        tableModel = new DefaultTableModel( data, columnNames );        
        indexes = new int[ 0 ];
    }
    private void appendRows( Vector newRows )
    {
        Vector copy = new Vector();
        copy.addAll( newRows );
        // The copied row entries go at the end of the inner model's row vector.
        tableModel.getDataVector().addAll( copy );
        // The insert event covers only index getRowCount() - 1, the last row after the append. For
        // example, 5 rows plus 2 new ones give index 6.
        tableModel.newRowsAdded( new TableModelEvent( this, getRowCount() - 1,
                getRowCount() - 1, TableModelEvent.ALL_COLUMNS,
                TableModelEvent.INSERT ) );
    }
    /**
     * Appends without firing any event and returns the new row count. Views learn of the rows only
     * from a later refresh or event; synchronized guards concurrent calls to this method.
     */
    public synchronized int addRows(Vector rows)
    {
    	tableModel.getDataVector().addAll( rows );
		return tableModel.getDataVector().size();
    	
    }
    private void prependRows( Vector newRows )
    {
        Vector copy = new Vector();
        copy.addAll( newRows );
        // Inserting at 0 shifts every existing row's index, so a full refresh follows instead of
        // an insert event.
        tableModel.getDataVector().addAll( 0, copy );
        this.refresh();
    }
    
    public void removeRow( int index )
    {
        this.tableModel.removeRow( index );
    }
    /**
     * Returns the inner model's own row vector, so changes made to it act directly on the table.
     */
    public Vector getData()
    {
        return this.tableModel.getDataVector();
    }
    public void clearRows()
    {
        // Empties the rows without firing an event.
        this.tableModel.getDataVector().clear();
    }
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#addTableModelListener(javax.swing.event.TableModelListener)
     */
    public void addTableModelListener( TableModelListener l )
    {
        this.tableModel.addTableModelListener( l );
    }
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass( int columnIndex )
    {
        return this.tableModel.getColumnClass( columnIndex );
    }
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount()
    {
        return this.tableModel.getColumnCount();
    }
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName( int columnIndex )
    {
        return this.tableModel.getColumnName( columnIndex );
    }
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount()
    {
        return this.tableModel.getRowCount();
    }
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt( int rowIndex, int columnIndex )
    {
        return this.tableModel.getValueAt( rowIndex, columnIndex );
    }
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable( int rowIndex, int columnIndex )
    {
        return editable;
    }
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#removeTableModelListener(javax.swing.event.TableModelListener)
     */
    public void removeTableModelListener( TableModelListener l )
    {
        this.tableModel.removeTableModelListener( l );
    }
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public void setValueAt( Object aValue, int rowIndex, int columnIndex )
    {
        this.tableModel.setValueAt( aValue, rowIndex, columnIndex );
    }
    /**
     * Searches with the stored key columns and returns the DataRow behind the first matching row,
     * or null.
     */
    public Object find( Object[] values )
    {
        int i = indexOfKey(values);
        return i >= 0 ? getRowObject( i ) : null;
    }
    
    public Object find( Object[] values, int[] keyColumns )
    {
        int i = indexOf( values, keyColumns );
        return i >= 0 ? getRowObject( i ) : null;
    }
    
    /**
     * Collects the DataRow of every row whose key columns all match values. values[j] pairs with
     * keyColumns[j] and is compared by toString, so with keyColumns {0,2} and values {"7","A"}, a
     * row holding Integer 7 and "A" matches. A null, missing or unreadable value on either side is
     * a mismatch, and an empty keyColumns array matches nothing.
     */
    public Vector findAll( Object[] values, int[] keyColumns )
    {
		Vector r = new Vector();
		DataRow dr = null;
		Object value = null;
		Object keyValue = null;
		boolean equal = false;
		if (keyColumns !=  null)
		{
		    for (int i = 0; i < tableModel.getRowCount(); i++)
		    {

			// Cell 0 of every row must be a RowCell whose source is a DataRow, or the casts throw.
			dr = (DataRow) ((RowCell) tableModel.getValueAt(i, 0)).getSource();
			equal = false;
			for (int j = 0; j < keyColumns.length; j++)
			{
			    value = null;
			    keyValue = null;
			    try
			    {
				value = dr.getData(keyColumns[j]);
				keyValue = values[j];
			    }
			    catch (Exception e)
			    {
			    }
			    if (value != null && keyValue != null && value.toString().equals(keyValue.toString()))
				equal = true;
			    else
				equal = false;
			    if (!equal)
				break;
			}
			if (equal)
			    r.add(dr);
		    }

		}
		return r;                
	     }

    public Object getRowObject( int index )
    {
   	 return  ((RowCell )tableModel.getValueAt( index, 0 )).getSource(); 
    }

    /**
     * Copies the array, so later changes to the caller's array do not affect lookups.
     */
    public void setKeyColumns( int[] keyColumns )
    {
        this.keyColumns = new int[keyColumns.length];
        for (int i = 0; i < keyColumns.length; i++)
        {
            this.keyColumns[i] = keyColumns[i];
        }
    }
    
    public int[] getKeyColumns()
    {
        // Returns the stored copy itself, so a caller changing it changes later lookups.
        return	 keyColumns;
    }
    
    /**
     * Merges incoming rows whose first element is a row vector with a RowCell in cell 0. Only that
     * first row is matched. Unless insertOnly is set and key columns exist, an existing row that
     * matches has every column overwritten from the incoming DataRow, and a row change is fired.
     * Without a match, all incoming rows are appended or, when before is true, prepended.
     */
    public void merge( Vector row, boolean insertOnly, boolean before )
    {
        DataRow dr = null;
        DataRow drOld = null;
        Object value = null;
        Object keyValue = null;
        boolean equal = false;
        int i = 0;
        if ( !insertOnly )
        {
            if ( keyColumns != null )
            {

                for (i = 0; i < tableModel.getRowCount(); i++)
                {

                    dr = (DataRow) ((RowCell) tableModel.getValueAt(i, 0)).getSource();
                    drOld = (DataRow) ((RowCell) ((Vector) row.elementAt(0)).elementAt(0)).getSource();
                    // Key equality decides only when keyColumns is empty. Otherwise the column
                    // loop below overwrites the flag, so the toString comparison of each key
                    // column is what counts.
                    if (dr.getKey().equals( drOld.getKey() ))
                        equal = true;
                    for (int j = 0; j < keyColumns.length; j++)
                    {
                        value = null;
                        keyValue = null;
                        try
                        {
                            value = dr.getData(keyColumns[j]);
                            keyValue = drOld.getData(keyColumns[j]);
                        }
                        catch (Exception e)
                        {
                        }
                        if (value != null && keyValue != null && value.toString().equals(keyValue.toString()))
                            equal = true;
                        else
                            equal = false;
                        if (!equal)
                            break;
                    }
                    // Stopping here leaves i at the matched row, which fireRowChanged uses below.
                    if (equal)
                        break;
                }

                if (equal)
                {
                    // Copies columns 0 up to the column count one by one. A failing column is
                    // printed and the rest are still copied.
                    for (int j = 0; j < tableModel.getColumnCount(); j++)
                    {
                        try
                        {
                            dr.setData( drOld.getData( j ), j );
                        }
                        catch ( Exception e1 )
                        {
                            e1.printStackTrace();
                        }
                    }
                    this.fireRowChanged( i );
                }
                else
                {
                    if ( !before )
                        appendRows( row );
                    else
                        prependRows( row );
                }
            }
            else
            {
                // Without key columns nothing can match, so the rows are always inserted.
                if ( !before )
                    appendRows( row );
                else
                    prependRows( row );
            }
        }
        else
        {
            if ( !before )
                appendRows( row );
            else
                prependRows( row );
        }

        
    }
    
    /**
     * Copies each column of row into the DataRow behind rowID, skipping columns that fail, then
     * rebuilds its key. No event is fired, and buildKey needs key columns to be set.
     */
    public void updateRow( DataRow row, int rowID )
    {
        DataRow sourceRow = (DataRow)((RowCell) tableModel.getValueAt(rowID, 0)).getSource();
        if ( sourceRow !=  null )
        {
            for (int j = 0; j < tableModel.getColumnCount(); j++)
            {
                try
                {
                    sourceRow.setData( row.getData( j ), j );
                }
                catch ( Exception e1 )
                {
                }
            }
            sourceRow.setKey( buildKey( row ) );
        }
     }

    /**
     * Joins the key column values, each followed by "#". Key columns {0,2} holding 7 and "A" give
     * "7#A#", and a null value appends "null". A value that cannot be read is logged and left out.
     */
    public String buildKey( DataRow row )
    {
        Object keyValue;
        StringBuffer key = new StringBuffer("");
        for (int i = 0; i < keyColumns.length; i++)
        {
            keyValue = null;
            try
            {
                keyValue = row.getData( keyColumns[i] );
                key.append( keyValue ).append( "#" );
            }
            catch (Exception e)
            {
                e.printStackTrace();
                logger.error(AppUtils.stackTraceToString(e));
            }
        }
        return key.toString();
    }
    
    /**
     * Builds the same "#"-separated form from values, taking one entry per key column. If values
     * is shorter than the key columns, the missing entries are logged and left out.
     */
    public String keyFromValues( Object[] values )
    {
        StringBuffer key = new StringBuffer("");
        for (int i = 0; i < keyColumns.length; i++)
        {
            try
            {
                key.append( values[i] ).append( "#" );
            }
            catch (Exception e)
            {
                e.printStackTrace();
                logger.error(AppUtils.stackTraceToString(e));
            }
        }
        return key.toString();
    }

    /**
     * Returns the index of the first row whose stored key columns all match values by toString, or
     * -1. An empty key column array never sets the flag, so it returns -1.
     */
    public int indexOfKey( Object[] values )
    {        
        Object value = null;
        Object keyValue = null;
        boolean equal = false;
        int i = 0, j;
        DataRow dr = null;

        if (keyColumns !=  null)
        {
            keyFromValues( values );
            for (i = 0; i < tableModel.getRowCount(); i++)
            {
                dr = (DataRow) ((RowCell) tableModel.getValueAt(i, 0)).getSource();
                for (j = 0; j < keyColumns.length; j++)
                {
                    value = null;
                    keyValue = null;
                    try
                    {
                        value = dr.getData(keyColumns[j]);
                        keyValue = values[j];
                    }
                    catch (Exception e)
                    {
                    }
                    if (value != null && keyValue != null && value.toString().equals(keyValue.toString()))
                        equal = true;
                    else
                        equal = false;
                    if (!equal)
                        break;
                }
                if (equal)
                    break;
            }
            // The flag is true only when the loop broke on a match, so i is that row. After the
            // last row fails, the flag is false.
            if ( equal )
                return i;
        }
        return -1;
    }

    /**
     * Works like indexOfKey but takes the key columns from the caller, so it works before
     * setKeyColumns.
     */
    public int indexOf( Object[] values, int[] keyColumns )
    {        
        Object value = null;
        Object keyValue = null;
        boolean equal = false;
        int i = 0, j;
        DataRow dr = null;

        if (keyColumns !=  null)
        {
            for (i = 0; i < tableModel.getRowCount(); i++)
            {
                dr = (DataRow) ((RowCell) tableModel.getValueAt(i, 0)).getSource();
                for (j = 0; j < keyColumns.length; j++)
                {
                    value = null;
                    keyValue = null;
                    try
                    {
                        value = dr.getData(keyColumns[j]);
                        keyValue = values[j];
                    }
                    catch (Exception e)
                    {
                    }
                    if (value != null && keyValue != null && value.toString().equals(keyValue.toString()))
                        equal = true;
                    else
                        equal = false;
                    if (!equal)
                        break;
                }
                if (equal)
                    break;
            }
            if ( equal )
                return i;
        }
        return -1;
    }
}
