/*
 * Keeps table rows in a Swing list model and also serves them as a table model, so one set of
 * String[] rows can back both a list and a table. Every TableModel call is forwarded to an inner
 * ArrayTableModel, which reads the rows back from this list. Each list change event is overridden
 * so it also fires the matching table event on that inner model. Cell edits go the other way: the
 * inner model changes the row array and then calls fireRowChanged so that list listeners hear of
 * it.
 */
package com.brarizo.ux.table2;

import javax.swing.DefaultListModel;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class ArrayTableListModel extends DefaultListModel implements TableModel {
	private static final long serialVersionUID = 4989162344892731645L;
	/**
	 * Read by the inner model for the column count and names, so every row array needs at least
	 * this many entries.
	 */
	public String[] columnNames;
	/**
	 * Created by a field initializer before the constructor body runs; it works because the inner
	 * model reads columnNames only when asked.
	 */
	private TableModel model = new ArrayTableModel(this);

	public void fireRowChanged(int row) {
		// Calls the superclass directly so only list listeners are told; the override below would
		// add a rows-updated table event on top of the cell event that the inner model already
		// fired.
		super.fireContentsChanged(this, row, row);
	}

	/**
	 * Rows added, replaced or removed through the list methods are also reported to the table
	 * listeners of the inner model.
	 */
	protected void fireIntervalAdded(Object source, int index0, int index1) {
		// List listeners are notified first, then the table listeners.
		super.fireIntervalAdded(source, index0, index1);
		((ArrayTableModel) this.model).fireTableRowsInserted(index0, index1);
	}

	protected void fireContentsChanged(Object source, int index0, int index1) {
		super.fireContentsChanged(source, index0, index1);
		((ArrayTableModel) this.model).fireTableRowsUpdated(index0, index1);
	}

	protected void fireIntervalRemoved(Object source, int index0, int index1) {
		super.fireIntervalRemoved(source, index0, index1);
		((ArrayTableModel) this.model).fireTableRowsDeleted(index0, index1);
	}

	public ArrayTableListModel(String[] arrHead) {
		// The array is stored as given, so later changes to its entries change the column names
		// shown.
		this.columnNames = arrHead;
	}

	public int getRowCount() {
		return this.model.getRowCount();
	}

	public int getColumnCount() {
		return this.model.getColumnCount();
	}

	public String getColumnName(int columnIndex) {
		return this.model.getColumnName(columnIndex);
	}

	public Class getColumnClass(int columnIndex) {
		return this.model.getColumnClass(columnIndex);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return this.model.isCellEditable(rowIndex, columnIndex);
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return this.model.getValueAt(rowIndex, columnIndex);
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		this.model.setValueAt(aValue, rowIndex, columnIndex);
	}

	/**
	 * Table listeners live on the inner model, which is where the fire overrides send their table
	 * events.
	 */
	public void addTableModelListener(TableModelListener l) {
		this.model.addTableModelListener(l);
	}

	public void removeTableModelListener(TableModelListener l) {
		this.model.removeTableModelListener(l);
	}
}
