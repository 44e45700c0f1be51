/*
 * Holds rows as Table objects in a Vector, finds them by key columns whose values are compared as
 * strings, and merges incoming rows either by overwriting a matching row or by appending or
 * prepending them. Listener notification goes through fireDataChanged; when built with a refresh
 * interval, refresh and fireRowChanged only flag a TableRefresher thread, which calls
 * fireDataChanged later. addRow, addRows, removeRow and clear change the Vector without notifying
 * anyone, so listeners learn of them only through refresh or the refresher's row-count polling.
 */
package com.brarizo.ux.table;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.table4.Table;

/**
 * 행 데이터를 보관하고 리스너에 변경을 알리는 테이블 모델
 * @see TableListener
 */
public class TableModel {
    
    
    /**
     * Shared directly with callers through this public field and getRows; no copy is made.
     */
    public Vector  rows;
    
    protected Vector columns;

    /**
     * Column indices that together form a row's key; null disables key matching in addOrUpdate and
     * indexOf(Object[]).
     */
    protected int[] keyColumns;
    /**
     * options
     */
    protected boolean editable;

    /**
     * Notified by fireDataChanged, which iterates a clone of this Vector.
     */
    protected Vector listeners = new Vector<TableListener>();
    
    /**
     * Non-null only when built with a refresh interval; its presence switches refresh and
     * fireRowChanged to deferred mode.
     */
    private TableRefresher refresher=null;
    
    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    private Logger logger =  LoggerFactory.getLogger(this.getClass());

    /**
     * 테이블모델 생성자
     * @param columns
     * @param editable
     */
    public TableModel( Vector columns, boolean editable ) { 
        this.columns  = columns;
        this.editable = editable;
        rows          = new Vector();

    }
    public TableModel( Vector columns, boolean editable, Integer refreshInterval ) { 
        this.columns  = columns;
        this.editable = editable;
        rows          = new Vector();
        // The thread starts here, so polling runs concurrently before the constructor has
        // returned.
        refresher = new TableRefresher(refreshInterval, this);
        refresher.start();

    }    
    
    private void insertRows( Vector newRows ) {
        Vector copy = new Vector();        
        copy.addAll(newRows);
        // Prepends the block in its given order: rows [C] plus newRows [A, B] become [A, B, C].
        rows.addAll(0,copy);
    }
    private void insertRow( Table row ) {
        // Puts the row at index 0, shifting all others down by one.
        rows.add(0,row);
    }
    public int[] getKeyColumns() {
        return keyColumns;
    }

    public void setKeyColumns(int[] keyColumns) {
        // Copies the argument, so later changes to the caller's array do not alter the keys; a
        // null argument throws NullPointerException.
        this.keyColumns = new int[keyColumns.length];
        for(int i=0;i< keyColumns.length;i++) {
            this.keyColumns[i] = keyColumns[i];
        }
    }

    /**
     * 레코드들을 뒤에 추가함
     * @param inRows Table 목록
     */
    public void addRows( Vector inRows ) {
        Vector copy = new Vector();        
        copy.addAll(inRows);
        // Appends in order after the existing rows, with no listener notified.
        rows.addAll(copy);
    }

    private void fireCellsChanged( int rowFrom, int rowTo, int colFrom, int colTo ) {
        Vector ls = null;
        synchronized( this ) {
            ls = (Vector) listeners.clone();
        }
        for( int i = 0; i < ls.size(); i++ ) {
        }
    }

    public int getRowCount() {
        return rows.size();
    }

    /**
     * 레코드를 삭제함
     * @param index
     */
    public void removeRow( int index ) {
        // Later rows shift down one index; an index outside 0..size-1 throws
        // ArrayIndexOutOfBoundsException, and no listener is notified.
        rows.remove( index );
    }
    
    /**
     * 새 레코드를 추가함
     * @param row
     */
    public void addRow( Table row ) {
        rows.add( row );
    }

    /**
     * Merges one row: unless skip is set, and when keyColumns is set, scans rows in order for the
     * first whose every key column equals the incoming value as strings, overwrites it cell by
     * cell and calls fireRowChanged; otherwise the row is added at the end, or at index 0 when
     * divDist is true, with no notification. Example: keys {0, 2}, stored [A, 1, X], incoming [A,
     * 5, X] matches and the stored row becomes [A, 5, X]; incoming [A, 5, Y] fails at column 2 and
     * is added.
     */
    @SuppressWarnings("unchecked")
	public void addOrUpdate( Table row, boolean skip, boolean divDist ) {
        Table searchMR = null;
        boolean found = false;
        int recordIndex = 0;
        if (!skip)
        {
            if (keyColumns != null)
            {
                for (int i=0; i < getRowCount(); i++)
                {
                    searchMR = (Table) getRow(i);
                    for (int k= 0; k< keyColumns.length; k++)
                    {
                        Object x = null;
                        Object y = null;
                        try
                        {
                            x = searchMR.getValue(keyColumns[k]);
                            y = row.getValue(keyColumns[k]);
                        } catch (Exception we) {  }

                        // A null or unreadable value on either side counts as a mismatch, and
                        // comparing toString lets Integer 1 match String "1".
                        if (x != null && y != null && x.toString().equals(y.toString()))
                        {
                            found = true;
                        } else {
                            found = false;
                        }

                        // found is set per key column, so an empty keyColumns array leaves it
                        // false and every incoming row is added.
                        if(!found)
                        {
                            break;
                        }
                    }

                    if(found)
                    {
                        recordIndex = i;
                        break;
                    }

                }

                if(found) // record exists with same values
                {
                    // Iterates up to the stored row's size; a cell that can't be read or set is
                    // skipped.
                    for (int k= 0; k< searchMR.getSize(); k++)
                    {
                        try
                        {
                            searchMR.setValue(row.getValue(k), k);
                        } catch (Exception we) {  }
                    }

                    // In deferred mode the index is not used; a full data-changed pass follows
                    // instead.
                    fireRowChanged ( recordIndex );

                } else  // no match found in master data model
                {	  	      	 
                    if (!divDist)
                    {
                        addRow (row);
                    } else
                    {
                        insertRow (row);
                    }

                }
            } else // no key available
            {
            	 if (!divDist)
                 {
                     addRow (row);
                 } else
                 {
                     insertRow (row);
                 }
            }
        } else  // skip search
        {
        	 if (!divDist)
             {
                 addRow (row);
             } else
             {
                 insertRow (row);
             }
        }
    }
    /**
     * Same merge for a batch, but matching uses only the first element of inRows: on a match that
     * element's values overwrite the stored row and the other elements are not added; with no
     * match the whole batch is appended or, with divDist, prepended. When keys are set and rows
     * exist, inRows must be non-empty or elementAt(0) throws.
     */
    public void addOrUpdate( Vector inRows, boolean skip, boolean divDist ) {
        Table searchMR = null;
        Table tr = null;
        boolean found = false;
        int recordIndex = 0;
        if (!skip)
        {
            if (keyColumns != null)
            {
                for (int i=0; i < getRowCount(); i++)
                {
                    searchMR = (Table) getRow(i);
                    tr = (Table) inRows.elementAt(0);
                    for (int k= 0; k< keyColumns.length; k++)
                    {
                        Object x = null;
                        Object y = null;
                        try
                        {
                            x = searchMR.getValue(keyColumns[k]);
                            y = tr.getValue(keyColumns[k]);
                        } catch (Exception we) {  }

                        if (x != null && y != null && x.toString().equals(y.toString()))
                        {
                            found = true;
                        } else {
                            found = false;
                        }

                        if(!found)
                        {
                            break;
                        }
                    }

                    if(found)
                    {
                        recordIndex = i;
                        break;
                    }

                }

                if(found) // record exists with same values
                {
                    for (int k= 0; k< searchMR.getSize(); k++)
                    {
                        try
                        {
                            searchMR.setValue(tr.getValue(k), k);
                        } catch (Exception we) {  }
                    }

                    fireRowChanged ( recordIndex );

                } else  // no match found in master data model
                {	  	      	 
                    if (!divDist)
                    {
                        addRows (inRows);
                    } else
                    {
                        insertRows (inRows);
                    }

                }
            } else // no key available
            {
            	 if (!divDist)
                 {
                     addRows (inRows);
                 } else
                 {
                     insertRows (inRows);
                 }
            }
        } else  // skip search
        {
        	 if (!divDist)
             {
                 addRows (inRows);
             } else
             {
                 insertRows (inRows);
             }
        }
    }    

    /**
     * With a refresher the one-row change becomes a full data-changed pass on the refresher
     * thread; otherwise the index goes to fireChanged as a one-row range.
     */
    public void fireRowChanged( int index ) {
    	if (refresher != null){
    		refresher.requestRefresh();
    	}else{
    		fireChanged( index, index );
    	}
    }    
    
    /**
     * Returns the first row matching cmp on the given key columns, or null.
     */
    public Table findRow( Object[] cmp , int[] index) {
        int i = indexOf(cmp,index);
        if(i >= 0) return (Table) getRow( i );
        else return null;
    }
    /**
     * Uses the model's keyColumns, so it returns null while none are set.
     */
    public Table findRow( Object[] cmp ) {
        int i = indexOf(cmp);
        if(i >= 0) return (Table) getRow( i );
        else return null;
    }    
    public Table getRow( int index ) {
        return (Table)rowAt( index );
    }
    /**
     * key Columns 가 설정되어 있는경우
     */
    public int indexOf( Object[] cmp ) {
        Table searchMR = null;
        boolean found = false;
        int recordIndex = 0;
        // cmp[k] pairs with keyColumns[k], not with column k: keys {3, 1} and cmp {K, 7} match the
        // first row whose column 3 reads K and column 1 reads 7. A cmp shorter than the key list
        // throws inside the try, which counts as a mismatch and yields -1 rather than an
        // exception.
        if (keyColumns != null)
        {
            for (int i=0; i < getRowCount(); i++)
            {
                searchMR = (Table) rowAt(i);
                for (int k= 0; k< keyColumns.length; k++)
                {
                    Object x = null;
                    Object y = null;
                    try
                    {
                        x = searchMR.getValue(keyColumns[k]);
                        y = cmp[k];
                    } catch (Exception we) {  }

                    if (x != null && y != null && x.toString().equals(y.toString()))
                    {
                            found = true;
                    } else {
                            found = false;
                    }

                    if(!found) break;
                }

                if(found)
                {
                    recordIndex = i;
                    break;
                }

            }
            if(found){
                return recordIndex; 
            }else{
                return -1;
            }
        }else{
            // Without key columns there is nothing to compare, so the result is -1.
            return -1;
        }
    }
    /**
     * key Columns 가 설정되어 있는경우
     */    
    public int indexOf( Object[] cmp , int[] keyColumns ) {
        Table searchMR = null;
        boolean found = false;
        int recordIndex = 0;
        // The parameter shadows the field, so the caller's key list is used and the model's
        // keyColumns is ignored; null gives -1.
        if (keyColumns != null)
        {
            for (int i=0; i < getRowCount(); i++)
            {
                searchMR = (Table) rowAt(i);
                for (int k= 0; k< keyColumns.length; k++)
                {
                    Object x = null;
                    Object y = null;
                    try
                    {
                        x = searchMR.getValue(keyColumns[k]);
                        y = cmp[k];
                    } catch (Exception we) {  }

                    if (x != null && y != null && x.toString().equals(y.toString()))
                    {
                            found = true;
                    } else {
                            found = false;
                    }

                    if(!found) break;
                }

                if(found)
                {
                    recordIndex = i;
                    break;
                }

            }
            if(found){
                return recordIndex; 
            }else{
                return -1;
            }
        }else{
            return -1;
        }
    }    
    
    /**
     * Deferred mode only raises the refresher's flag and returns at once; otherwise listeners run
     * synchronously on the calling thread.
     */
    public void refresh(){
        if (refresher != null){
            refresher.requestRefresh();
        }else{
            fireDataChanged();
        }    	
    }
    /**
     * Protected access includes the package, which lets TableRefresher call this from its own
     * thread.
     */
    protected void  fireDataChanged() {
        Vector ls = null;
        synchronized( this ) {
            // Iterating a copy taken under the model's lock keeps listeners added or removed
            // during callbacks out of the current pass.
            ls = (Vector) listeners.clone();
        }
        for( int i = 0; i < ls.size(); i++ ) {
            ((TableListener)ls.elementAt( i )).fireTableDataChanged();
        }
    }    
    
    /**
     * 변경 범위를 로그로 남김
     */
    private void fireChanged( int rowStart, int rowLast ) {
        Vector ls = null;
        synchronized( this ) {
            ls = (Vector) listeners.clone();
        }
// Logs at info level for each fireRowChanged made without a refresher.
logger.info("fireTableChanged "+rowStart + " "+rowLast);
        for( int i = 0; i < ls.size(); i++ ) {
        }
    }
    /**
     * 레코드를 가져옴
     * @param rx
     * @return
     */
    public Table rowAt( int rx ) {
        // Casts to Table; an out-of-range index throws ArrayIndexOutOfBoundsException.
        return (Table)rows.get( rx );
    }
    /**
     * 리스너를 등록함
     * @param tl
     */
    public void addListener( TableListener tl ) {
        // Duplicates are kept, so a listener added twice is called twice per pass.
        listeners.addElement( tl );
    }
    /**
     * 리스너를 삭제
     * @param tl
     */
    public void removeListener( TableListener tl ) {
        // Removes only the first occurrence of a listener registered more than once.
        listeners.removeElement( tl );
    }

    /**
     * 필드구조를 가져옴
     * @return
     */
    public Vector getColumns() {
        return this.columns;
    }

    /**
     * edit 모드 여부
     * @return 편집모드 여부
     */
    public boolean isEditable() {
            return this.editable;
    }

 

    public Vector getRows() {
        return rows;
    }
    /**
     * 기존데이타를 정리
     *
     */
    public void clear(){
        // Removes all rows without notifying; a refresher, if any, fires once it sees the count
        // differ from the last one it recorded.
        rows.clear();
    }
}
