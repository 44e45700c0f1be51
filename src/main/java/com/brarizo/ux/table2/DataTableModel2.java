/*
 * Presents a TableDataStore as a read-only Swing table model: cell values, column names and column
 * count come straight from the store. The model registers itself as the store's listener, so store
 * changes become table events. Changes reported off the event dispatch thread are passed to
 * invokeLater so that Swing receives the events on that thread.
 */
package com.brarizo.ux.table2;

import com.brarizo.ux.table.TableListener;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.dialogs.AppUtils;

public class DataTableModel2 extends AbstractTableModel implements TableListener{
	private TableDataStore store;
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	public DataTableModel2(TableDataStore store){
		this.store = store;
		this.store.addListener(this);
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		try{
			// The class comes from row 0's value, so an empty store or a null in that cell gives
			// Object.
			return (store.getRow(0)).getData(columnIndex).getClass();
		}catch(Exception e){
			e.printStackTrace();
		}
		return Object.class;
	}

	@Override
	public int getColumnCount() {
		return store.getColumnNames().size();
	}

	@Override
	public String getColumnName(int columnIndex) {
		return (String)store.getColumnNames().get(columnIndex);
	}

	@Override
	public int getRowCount() {
		return store.getRowCount();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		DataRow row = store.getRow(rowIndex);
		Object ret = null;
		try{
			// Any failure reading the cell is logged together with the row's column count and
			// contents, and the cell then shows as null.
			ret = row.getColumn(columnIndex);
		}catch(Exception e){
			e.printStackTrace();
			logger.info("error on getvalue " + AppUtils.stackTraceToString(e)+" "+ row.getColumnCount() + " " + row.toString());
		}
		
		return ret;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// No cell is editable, so JTable never opens an editor that would call setValueAt.
		return false;
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex){
		DataRow row = store.getRow(rowIndex);
		try{
			row.setData(aValue, columnIndex);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		
	}
	@Override
	public void rowsInserted(int first, int last) {
		// RowsInsertedRunnable calls this method again on the event thread, where the else branch
		// fires the event.
		if (SwingUtilities.isEventDispatchThread() == false)
			SwingUtilities.invokeLater(new RowsInsertedRunnable(this, first, last));
		else
			fireTableRowsInserted(first, last);
		
	}

	@Override
	public void rowsUpdated(int... rows) {
		if (SwingUtilities.isEventDispatchThread() == false)
			SwingUtilities.invokeLater(new ReadArrayTask(this, rows));
		else{
			// Each row gets its own single-row event, e.g. rows 4 and 9 give two events rather
			// than one event for rows 4 to 9.
			for(int i =0; i< rows.length ; i++)
				fireTableRowsUpdated(rows[i], rows[i]);
		}
	}

	@Override
	public void rowsDeleted(int... rows) {
		if (SwingUtilities.isEventDispatchThread() == false)
			SwingUtilities.invokeLater(new WriteArrayTask(this, rows));
		else{
			for(int i =0; i< rows.length; i++)
				fireTableRowsDeleted(rows[i], rows[i]);
		}
		
	}

	@Override
	public void rowsChanged(int first, int last) {
		if (SwingUtilities.isEventDispatchThread() == false)
			SwingUtilities.invokeLater(new RangeTask(this, first, last));
		else
			fireTableRowsUpdated(first, last);
	}

	
}
