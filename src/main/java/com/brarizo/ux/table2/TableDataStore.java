/*
 * Holds table rows in a Glazed Lists event list, together with column names and optional key
 * columns, and reports changes to registered TableListeners such as DataTableModel2. Public row
 * changes take the list's write lock. upsertRow uses the key columns to replace a matching row in
 * place, or else adds the row at the end or the front. Searches compare key values by their
 * toString text, and findRow holds the lock across the search and the fetch.
 */
package com.brarizo.ux.table2;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.table.TableListener;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableDataStore {
	/**
	 * Replaced by the list passed to the third constructor; the other constructors start with an
	 * empty list.
	 */
	protected EventList rows = new BasicEventList();
	
	protected Vector columnNames;
	protected int[] sortColumns;
	/**
	 * Column indexes that identify a row; while null, upsertRow always adds and
	 * findRowIndex(Object[]) finds nothing.
	 */
	protected int[] keyColumns;
	protected boolean keyed;
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * Also the monitor that the fire methods synchronize on, so adding or removing a listener
	 * waits for any notification in progress.
	 */
	protected Vector listeners = new Vector();
	
	public TableDataStore(Vector columnNames, boolean keyed){
		this.columnNames = columnNames;
		this.keyed = keyed;
		init();				
	}
	
	public TableDataStore(Vector columnNames, Vector keys, boolean keyed){
		this.columnNames = columnNames;
		this.keyed = keyed;
		init();				
	}
	
	public TableDataStore(Vector columnNames, EventList rows, boolean keyed){
		this.columnNames = columnNames;
		this.keyed = keyed;
		this.rows = rows;
		init();				
	}
	
	public void copyKeyColumns(int[] cols){
		// Copies the array, so later changes to cols leave the keys alone, unlike setKeyColumns,
		// which keeps the caller's array.
		keyColumns = new int[cols.length];
		for(int i=0; i< cols.length; i++){
			keyColumns[i] = cols[i];
		}
	}
	
	private void init(){
		this.sortColumns = new int[]{};
	}
	
	private void appendRows(Vector vector){
		try{
			rows.getReadWriteLock().writeLock().lock();
			rows.addAll(vector);
		}catch(Exception e){
			e.printStackTrace();
			logger.error(AppUtils.stackTraceToString(e));
		}finally{
			rows.getReadWriteLock().writeLock().unlock();
		}
		fireRowsInserted(0, this.getRowCount());
	}
	
	public int getRowCount(){
		int size=0;
		try{
			rows.getReadWriteLock().writeLock().lock();
			size = rows.size();
		}catch(Exception e){
			e.printStackTrace();
			logger.error(AppUtils.stackTraceToString(e));
		}finally{
			rows.getReadWriteLock().writeLock().unlock();
		}
		return size;
	}

	/**
	 * Example: key columns {0}, row 3 holds "A1" in column 0 and the new row also holds "A1": row
	 * 3 is replaced and listeners get rowsUpdated(3). With no match the row is appended, or put at
	 * index 0 when prepend is true; skipKeyFinding or null key columns go straight to adding.
	 */
	public void upsertRow(DataRow rawRow, boolean skipKeyFinding, boolean prepend){
		DataRow foundRow = null;
		boolean lookForKey = false;
		int rowIndex = 0;
		try{
			rows.getReadWriteLock().writeLock().lock();
			if( skipKeyFinding == false){
				if(keyColumns!=null){
					int indexKey = -1;
					for (int i=0; i<rows.size();i++){
						DataRow r = (DataRow)rows.get(i);
						// A row matches only when every key column matches, and the first failing
						// column ends the check for that row. With an empty key array the loop
						// never runs, so nothing matches and the row is added.
						for(int index = 0; index<keyColumns.length; index++){
							Object data = null;
							Object keyValue = null;
							// A lookup failure leaves null here, and a null matches only another null.
							try {
								data = r.getData(keyColumns[index]);
								keyValue = rawRow.getData(keyColumns[index]);
							} catch (Exception e) {

							}
							// Compared as text, so Integer 5 and String "5" match, and two nulls
							// match.
							if(data == null ? keyValue == null : (keyValue != null && data.toString().equals(keyValue.toString()))){
								lookForKey = true;
							} else{
								lookForKey = false;
							}
							if(lookForKey == false) break;
						}
						if(lookForKey){
							indexKey = i;
							// Only the first matching row is replaced, even if later rows share
							// its key.
							break;
						}
					}
					foundRow = null;
					rowIndex = indexKey;
					if(lookForKey){
						rows.set(rowIndex, rawRow);
						// Fired while the write lock is still held, as are the insert events from
						// appendRow and prependRow.
						fireRowsUpdated(rowIndex);
						 return;
					} else{
						if(prepend==false)
							appendRow(rawRow);
						else
							prependRow(rawRow);
						 return;
					}
					
				} else{
					if(prepend==false)
						appendRow(rawRow);
					else
						prependRow(rawRow);
					 return;
				}
			} else{
				if(prepend==false)
					appendRow(rawRow);
				else
					prependRow(rawRow);
			}
		}catch(Exception e){
			logger.error(AppUtils.stackTraceToString(e));
		}finally{
			rows.getReadWriteLock().writeLock().unlock();
		}	
	}
	
	
	private void discardRow(int rowIndex){
		
	}
	
	/**
	 * Under the write lock, as the other changes are: a table built over these rows on the event
	 * thread holds it while it joins its list pipeline, and a change that came between threw and
	 * ended the feed batch that made it.
	 */
	public void setRow(int rowIndex, DataRow newRow){
		try{
			rows.getReadWriteLock().writeLock().lock();
			// No listener event is sent for this replacement.
			rows.set(rowIndex, newRow);
		}finally{
			rows.getReadWriteLock().writeLock().unlock();
		}
	}
	
	
	private void appendRow(DataRow newRow){
		// Takes no lock itself; upsertRow calls it while holding the write lock. The new row's
		// index is the count minus one, e.g. 5 rows give 4.
		rows.add(newRow);
		fireRowsInserted(this.getRowCount()-1, this.getRowCount()-1); 
	}
	
	/**
	 * Inserts the rows at the front and reports the new rows' indexes as inserted.
	 */
	public void insertRows(Vector keyValues){
		try{
			rows.getReadWriteLock().writeLock().lock();
			rows.addAll(0, keyValues);
		}catch(Exception e){
			e.printStackTrace();
			logger.error(AppUtils.stackTraceToString(e));
		}finally{
			rows.getReadWriteLock().writeLock().unlock();
		}
		fireRowsInserted(0, keyValues.size()-1);
	}
	
	public void clearRows(){
		try{
			rows.getReadWriteLock().writeLock().lock();
			rows.clear();
		}catch(Exception e){
			e.printStackTrace();
			logger.error(AppUtils.stackTraceToString(e));
		}finally{
			rows.getReadWriteLock().writeLock().unlock();
		}
		fireDataChanged();
	}
	
	private void prependRow(DataRow newRow){
		rows.add(0, newRow);
		fireRowsInserted(0, 0);
	}
	
	public int findRowIndex(Object[] value){
		DataRow r;
		// Stays -1 when no key columns are set, when no row matches, or when the search throws.
		int selectedRowIndex = -1;
		try{
			lockWrite();
			boolean found = false;
			int i = 0;
			if(keyColumns!=null){
				keyOf(value);
				for (i=0; i<rows.size();i++){
					r = (DataRow)rows.get(i);
					for(int index = 0; index<keyColumns.length; index++){
						Object data = null;
						Object keyValue = null;
						try {
							data = r.getData(keyColumns[index]);
							// The values are read by position: value[0] pairs with the first key
							// column, value[1] with the second. A value array shorter than the
							// keys makes this read throw and leaves null, which matches only a
							// null cell.
							keyValue = value[index];
						} catch (Exception e) {

						}
						if(data == null ? keyValue == null : (keyValue != null && data.toString().equals(keyValue.toString()))){
							found = true;
						} else{
							found = false;
						}
						if(found == false) break;
					}
					if(found){
						selectedRowIndex = i;
						break;
					}
				}
				return selectedRowIndex;
			}
			return selectedRowIndex;
		}catch(Exception e){
			e.printStackTrace();
			logger.error(AppUtils.stackTraceToString(e));
		}finally{
			unlockWrite();
		}
		return selectedRowIndex;
	}
	
	/**
	 * The same search as findRowIndex(Object[]), but over the given columns; a null
	 * selectedColumns gives -1.
	 */
	public int findRowIndex(Object[] value, int[] selectedColumns){
		DataRow r;
		int selectedRowIndex = -1;
		try{
			
			lockWrite();
			boolean found = false;
			int i = 0;
			if(selectedColumns!=null){
				for (i=0; i<rows.size();i++){
					r = (DataRow)rows.get(i);
					for(int index = 0; index<selectedColumns.length; index++){
						Object data = null;
						Object keyValue = null;
						try {
							data = r.getData(selectedColumns[index]);
							keyValue = value[index];
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(data == null ? keyValue == null : (keyValue != null && data.toString().equals(keyValue.toString()))){
							found = true;
						} else{
							found = false;
						}
						if(found == false) break;
					}
					if(found){
						selectedRowIndex = i;
						break;
					}
				}
				return selectedRowIndex;
			}
			return selectedRowIndex;
		}catch(Exception e){
			e.printStackTrace();
			logger.error(AppUtils.stackTraceToString(e));
		}finally{
			unlockWrite();
		}
		return selectedRowIndex;
	}
	
	public String keyOf(Object[] value){
		StringBuffer key = new StringBuffer("");
		// Needs keyColumns set, but only its length is used, so the values are taken in order:
		// {"A", 5} with two key columns gives "A#5#", and a null prints as "null".
		for (int i=0; i<keyColumns.length; i++){
			Object data;
			try {
				data = value[i];
				key.append(data).append("#");
			} catch (Exception e) {
				e.printStackTrace();
				logger.error(AppUtils.stackTraceToString(e));
			}
		}
		return key.toString();
	}
	
	public String keyOf(DataRow row){
		StringBuffer key = new StringBuffer("");
		// Builds the same text from the row's own key column values, so it equals keyOf(Object[])
		// for values whose text matches.
		for (int i=0; i<keyColumns.length; i++){
			Object data;
			try {
				data = row.getData(keyColumns[i]);
				key.append(data).append("#");
			} catch (Exception e) {
				e.printStackTrace();
				logger.error(AppUtils.stackTraceToString(e));
			}
		}
		return key.toString();
	}

	public Object findRow(Object[] value){
		// Holding the lock across the search and getRow keeps the found index from shifting before
		// the row is fetched; findRowIndex takes the same lock again inside.
		lockWrite();
		try{
			int selectedRowIndex = findRowIndex(value);
			return (selectedRowIndex) >=0 ? getRow(selectedRowIndex) : null; 
		}finally{
			unlockWrite();
		}
	}
	
	public Object findRow(Object[] value, int[] selectedColumns){
		lockWrite();
		try{
			int selectedRowIndex = findRowIndex(value, selectedColumns);
			return (selectedRowIndex) >=0 ? getRow(selectedRowIndex) : null; 
		}finally{
			unlockWrite();
		}
	}

	public DataRow getRow(int index){
		// Takes no lock; findRow calls it with the lock held.
		return (DataRow)rows.get(index);
	}
	
	public EventList getRows(){
		return rows;
	}
	
	public Vector getColumnNames(){
		return columnNames;
	}
	
	public void removeRow(int index){
		try{
			rows.getReadWriteLock().writeLock().lock();
			rows.remove(index);
		}catch(Exception e){
			e.printStackTrace();
			logger.error(AppUtils.stackTraceToString(e));
		}finally{
			rows.getReadWriteLock().writeLock().unlock();
		}
		fireRowsDeleted(index, index);
	}
	

	public void addListener(TableListener listener){
		listeners.addElement(listener);
	}

	public void removeListener(TableListener listener){
		listeners.remove(listener);
	}

	public void fireDataChanged(){
		synchronized(listeners){
			for(TableListener listener : (Vector<TableListener>)listeners){
				// A listener that throws is printed, and the remaining listeners are still told.
				try{
					listener.fireTableDataChanged();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	public void fireRowsInserted(int start, int end){
		synchronized(listeners){
			for(TableListener listener : (Vector<TableListener>)listeners){
				try{
					listener.rowsInserted(start,end);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	public void fireRowsUpdated(int... rows){
		synchronized(listeners){
			for(TableListener listener : (Vector<TableListener>)listeners){
				try{
					listener.rowsUpdated(rows);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	public void fireRowsChanged(int start, int end){
		synchronized(listeners){
			for(TableListener listener : (Vector<TableListener>)listeners){
				try{
					listener.rowsChanged(start, end);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	public void fireRowsDeleted(int... rows){
		synchronized(listeners){
			for(TableListener listener : (Vector<TableListener>)listeners){
				try{
					listener.rowsDeleted(rows);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	public void lockWrite() {
		// Each lockWrite needs one matching unlockWrite on the same thread, in a finally block as
		// findRow does.
		getRows().getReadWriteLock().writeLock().lock();
	}

	public void unlockWrite() {
		getRows().getReadWriteLock().writeLock().unlock();
	}

	public int[] getKeyColumns() {
		return keyColumns;
	}

	public void setKeyColumns(int[] keyColumns) {
		this.keyColumns = keyColumns;
	}

}
