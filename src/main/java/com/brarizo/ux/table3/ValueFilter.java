/*
 * Accepts a table model row when, for each pair of columns, the row's cell in the value column has
 * the same text as the ListEventPanel's selected row in the matching model column. The panel must
 * be supplied through setTable. Without it, without a selection, or without the column arrays,
 * every row is rejected. setColumnIndex stores an index and notifies FilterListeners so their
 * views re-apply the filter.
 */
package com.brarizo.ux.table3;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.TableModel;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.ListEventPanel;

public class ValueFilter implements TableRowFilter,TableAware {

	protected int columnIndex;
	protected Vector listeners = new Vector();

	protected ListEventPanel table = null;

	protected int modelColumns[] = null;
	protected int valueColumns[] = null;

    /**
     * The arrays are copied only when their lengths match; otherwise both stay null and acceptsRow
     * rejects everything. Example: {0,2} with {1} leaves the filter rejecting every row.
     */
    public ValueFilter(int modelColumns[], int valueColumns[]) {
    	if (modelColumns.length == valueColumns.length) {
    		this.modelColumns = new int[modelColumns.length];
    		this.valueColumns = new int[valueColumns.length];
    		for (int i = 0; i < modelColumns.length; i++) {
    			this.modelColumns[i] = modelColumns[i];
    			this.valueColumns[i] = valueColumns[i];
    		}
    	}
    }
    @Override
	public void setTable(ListEventPanel table) {
		this.table = table;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
		fireFilterChanged();
	}

	@Override
	public boolean acceptsRow(TableModel model, int row) {
		boolean accepted = true;
		Object value = null;
		int selectedRow = -1;
		if (modelColumns == null || valueColumns == null) {
			return false;
		}
		try {
			// An exception from the panel, including one because no panel is set, counts as a
			// rejection.
			selectedRow = table.getSelectedRow();
		} catch (Exception ex) {
			return false;
		}
		if (selectedRow < 0) {
			return false;
		}
		DataRow tr = null;
		try {
			tr = (DataRow) table.getRow(selectedRow);
		} catch (Exception ex) {
			return false;
		}
		if (tr == null) {
			return false;
		}
		// The row matches when every compared column equals the selected row's value
		int i = 0;
		while (i < modelColumns.length && accepted) {
			value = null;
			try {
				value = tr.getData(modelColumns[i]);
			} catch (Exception ex) {
				return false;
			}
			// Model cells must be RowCell objects. Values are compared as toString text, so the
			// Integer 5 and the String "5" match.
			Object cellValue = ((RowCell) model.getValueAt(row, valueColumns[i])).getData();
			// Combined with the loop condition, this stops at the first column that differs.
			accepted &= cellValue.toString().equals(value.toString());
			i++;
		}

		return accepted;
	}

	public synchronized void addFilterListener(FilterListener listener) {
		// Duplicates are skipped, so each listener is notified once per change.
		if (!listeners.contains(listener)) {
			listeners.addElement(listener);
		}
	}

	public synchronized void removeFilterListener(FilterListener listener) {
		listeners.removeElement(listener);
	}

	private void fireFilterChanged() {
		Vector listeners;
		synchronized (this) {
			// Notification runs on a copy taken under the lock, so listeners may register or
			// unregister while being told of a change.
			listeners = (Vector) this.listeners.clone();
		}
		FilterEvent event = new FilterEvent(this);
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			FilterListener listener = (FilterListener) e.nextElement();
			listener.filterChanged(event);
		}
	}
	@Override
	public boolean accepts(DataRow entity) {
		return false;
	}
}
