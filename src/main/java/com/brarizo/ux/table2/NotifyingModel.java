/*
 * Extends TableDataStore with its own list of TableModelListeners. Each fire method first runs the
 * inherited notification and then sends every registered listener a single TableModelEvent. That
 * event's source is a NullTableModel placeholder. Access to the listener list is synchronized on
 * the list, so adding or removing from one thread waits for a notify loop running on another.
 * findRows scans the stored rows by key column values while holding the write lock of the rows
 * list.
 */
package com.brarizo.ux.table2;

import ca.odell.glazedlists.EventList;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.dialogs.AppUtils;

public class NotifyingModel extends TableDataStore
{
    /**
     * Raw Vector of TableModelListener. It is cast when iterated, so only listeners may be added.
     */
    private Vector tableModelListeners = new Vector();

    /**
     * Used only as the event source. Listeners that read data from that source see an empty table
     * and must query this model instead.
     */
    private NullTableModel tableModel = new NullTableModel( this );

    private Logger logger = LoggerFactory.getLogger( this.getClass() );

    public NotifyingModel( Vector columnNames, boolean editable
    ) {
            
        super( columnNames, editable );
    }
    
    public NotifyingModel( Vector columnNames, Vector rows, boolean editable
    )
    {
        super( columnNames, rows, editable );
    }
    
    public NotifyingModel( Vector columnNames, EventList rows, boolean editable
    )
    {
        super( columnNames, rows, editable );
    }
    
    public void addListener( TableModelListener listener )
    {
        // Guarded by tableModelListeners, so adding a listener cannot overlap a notify loop running on
        // another thread.
        synchronized ( tableModelListeners )
        {
            tableModelListeners.add( listener );
        }
    };

    public void removeListener( TableModelListener listener )
    {
        synchronized ( tableModelListeners )
        {
            tableModelListeners.remove( listener );
        }
    };

    public void fireDataChanged()
    {

        super.fireDataChanged();
        fireTableChanged();
    }

    private void fireTableChanged()
    {
        // The four-argument event marks an UPDATE of cell (0, 0), whatever rows actually changed.
        // Listeners should treat it as "something changed" and re-read.
        TableModelEvent event = new TableModelEvent( tableModel, 0,0,0 );
        synchronized ( tableModelListeners )
        {
            // Each listener runs while the list lock is held. A listener's exception is swallowed,
            // so the remaining listeners are still called.
            for ( TableModelListener l : (Vector<TableModelListener>)tableModelListeners )
                try
                {
                    l.tableChanged( event );
                }
                catch ( Exception e )
                {
                    
                }
        }
    }

    public void fireRowsInserted( int start, int end )
    {
        super.fireRowsInserted( start, end );
        fireTableChanged();

    }
    
    public void fireRowsUpdated( int ... rowIDs )
    {
        super.fireRowsUpdated( rowIDs );
        fireTableChanged();
    }

    public void fireRowsChanged( int start, int end  )
    {
        super.fireRowsChanged( start,end );
        fireTableChanged();
    }

    
    public void fireRowsDeleted( int ...rowIDs )
    {
        super.fireRowsDeleted( rowIDs );
        fireTableChanged();
    }

    public int init()
    {
        // Re-read on every pass of the findRows loop, so the bound follows the current row count.
        return this.getRowCount(); 
    }
    public void clearRows2(  )
    {
        
     };
     
    public void discardRow(  int rowID)
    {
        
    };

    /**
     * Returns every row whose key columns all match values: values[j] pairs with keyColumns[j],
     * compared by toString. Null or unreadable values on either side count as mismatches, and an
     * empty keyColumns array matches nothing. A failure mid-search is logged and the rows found so
     * far are returned.
     */
    public Vector findRows( Object[] values, int[] keyColumns )
    {
        Vector rows = new Vector();
        DataRow sourceRow = null;
        Object value = null;
        Object keyValue = null;
        boolean equal = false;
        try
        {
            // The write lock shuts out other readers and writers for the whole scan, so rows
            // cannot shift between index reads. The finally block below always releases it.
            this.rows.getReadWriteLock().writeLock().lock();
            if ( keyColumns != null )
            {
                for ( int i = 0; i < this.init(); i++ )
                {
                    sourceRow = getRow( i );
                    equal = false;
                    for ( int j = 0; j < keyColumns.length; j++ )
                    {
                        value = null;
                        keyValue = null;
                        try
                        {
                            value = sourceRow.getData( keyColumns[ j ] );
                            keyValue = values[ j ];
                        }
                        catch ( Exception e )
                        {
                        }
                        if ( value != null && keyValue != null
                            && ( value.toString().equals( keyValue.toString() ) ) )
                        {
                            equal = true;
                        }
                        else
                        {
                            equal = false;
                        }
                        if ( !equal )
                        {
                            break;
                        }
                    }
                    if ( equal )
                    {
                        rows.add( sourceRow );
                    }
                }
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            logger.error( AppUtils.stackTraceToString( e ) );
        }
        finally
        {
            this.rows.getReadWriteLock().writeLock().unlock();
        }

        return rows;
    }

}
