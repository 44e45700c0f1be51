/*
 * Maps table cells onto the owning list: each list element is a String[] row, and the column names
 * and count come from the owner's columnNames.
 */
package com.brarizo.ux.table2;

import javax.swing.table.AbstractTableModel;

class ArrayTableModel extends AbstractTableModel {
	private static final long serialVersionUID = -7488046929897789717L;
	final ArrayTableListModel owner;

	ArrayTableModel(ArrayTableListModel owner) {
		this.owner = owner;
	}

	public String getColumnName(int column) {
		return this.owner.columnNames[column];
	}

	public int getRowCount() {
		return this.owner.size();
	}

	public int getColumnCount() {
		return this.owner.columnNames.length;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		// A list element that is not a String[] throws ClassCastException here.
		return ((String[]) this.owner.elementAt(rowIndex))[columnIndex];
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Only String or null values are accepted; the row array is changed in place, so the list
		// still holds that same array.
		String value = (String) aValue;
		String[] row = (String[]) this.owner.elementAt(rowIndex);
		row[columnIndex] = value;
		// Table listeners get the cell event, and then the owner notifies its list listeners of
		// the row.
		this.fireTableCellUpdated(rowIndex, columnIndex);
		this.owner.fireRowChanged(rowIndex);
	}
}
