/*
 * TableModel that wraps a DefaultTableModel whose rows are Vectors of cells. Lookups, upserts and
 * key building read each row's DataRow through the RowCell in column 0 and compare values by their
 * toString text. Key columns set with setKeyColumns drive indexOfRow, findRow, upsertRows and
 * buildKey. appendRows, prependRows, removeRow and the update branch of upsertRows fire table
 * events; addRows, clearRows, replaceRows and updateRow fire none, so callers have to call
 * fireDataChanged themselves.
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

public class VectorTableModel implements TableModel {
	protected DefaultTableModel model;
	/**
	 * Passed to the DefaultTableModel when the two-argument constructor is used; each element is a
	 * row Vector.
	 */
	public Vector rows = new Vector(100, 50);
	protected Vector columnNames;
	protected int[] indexes;
	protected int[] keyColumns;
	protected boolean editable;
	private Logger logger = LoggerFactory.getLogger(getClass());

	public VectorTableModel(Vector columnNames, boolean editable) {
		this.columnNames = columnNames;
		this.editable = editable;
		this.initModel();
	}

	public VectorTableModel(Vector columnNames, Vector rows, boolean editable) {
		this.rows = rows;
		this.columnNames = columnNames;
		this.editable = editable;
		this.initModel();
	}

	public void fireDataChanged() {
		try {
			// Tells listeners that any row may have changed; an exception from a listener is
			// printed and not rethrown.
			this.model.fireTableDataChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void fireRowChanged(int row) {
		// An update event for every column of that one row; its source is the inner model, not
		// this object.
		this.model.fireTableChanged(new TableModelEvent(this.model, row, row));
	}

	public void fireRowsUpdated(int from, int to) {
		this.model.fireTableRowsUpdated(from, to);
	}

	private void initModel() {
		this.model = new DefaultTableModel(this.rows, this.columnNames);
		this.indexes = new int[0];
	}

	private void appendRows(Vector rows) {
		Vector rowsX = new Vector();
		rowsX.addAll(rows);
		// Read before adding; with 5 rows and 3 appended, the event covers rows 5 to 7.
		int first = this.getRowCount();
		this.model.getDataVector().addAll(rowsX);
		// Reports an insert that covers every appended row.
		this.model.newRowsAdded(new TableModelEvent(this, first, this.getRowCount() - 1, -1, 1));
	}

	public synchronized int addRows(Vector rows) {
		// Fires no event; returns the new row count.
		this.model.getDataVector().addAll(rows);
		return this.model.getDataVector().size();
	}

	private void prependRows(Vector rows) {
		Vector rowsX = new Vector();
		rowsX.addAll(rows);
		// Every existing row index shifts, so a full data-changed event is fired instead of an
		// insert.
		this.model.getDataVector().addAll(0, rowsX);
		this.fireDataChanged();
	}

	public void removeRow(int row) {
		this.model.removeRow(row);
	}

	public Vector getDataVector() {
		return this.model.getDataVector();
	}

	public void clearRows() {
		// Fires no event.
		this.model.getDataVector().clear();
	}

	public void addTableModelListener(TableModelListener listener) {
		this.model.addTableModelListener(listener);
	}

	public Class getColumnClass(int columnIndex) {
		return this.model.getColumnClass(columnIndex);
	}

	public int getColumnCount() {
		return this.model.getColumnCount();
	}

	public String getColumnName(int columnIndex) {
		return this.model.getColumnName(columnIndex);
	}

	public int getRowCount() {
		return this.model.getRowCount();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return this.model.getValueAt(rowIndex, columnIndex);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// The same flag for every cell.
		return this.editable;
	}

	public void removeTableModelListener(TableModelListener listener) {
		this.model.removeTableModelListener(listener);
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		this.model.setValueAt(value, rowIndex, columnIndex);
	}

	public Object findRow(Object[] data) {
		// Values are given in key-column order.
		int rowIdx = this.indexOfRow(data);
		return rowIdx >= 0 ? this.getSourceAt(rowIdx) : null;
	}

	public Object findRowByColumns(Object[] data, int[] columns) {
		int rowIdx = this.indexOfRowByColumns(data, columns);
		return rowIdx >= 0 ? this.getSourceAt(rowIdx) : null;
	}

	/**
	 * Returns every row whose listed columns equal data at the same positions. A null columns
	 * array returns an empty vector, and an empty one matches nothing because found stays false.
	 */
	public Vector findRowsByColumns(Object[] data, int[] columns) {
		Vector vRes = new Vector();
		boolean res = false;
		if (columns == null) {
			return vRes;
		}

		for (int i = 0; i < this.model.getRowCount(); ++i) {
			DataRow row = (DataRow) ((RowCell) this.model.getValueAt(i, 0)).getSource();
			boolean found = false;

			for (int c = 0; c < columns.length; ++c) {
				Object a = null;
				Object b = null;

				try {
					// If data is shorter than columns, b stays null and that row does not match.
					a = row.getData(columns[c]);
					b = data[c];
				} catch (Exception ex) {
				}

				if (a != null && b != null && a.toString().equals(b.toString())) {
					found = true;
				} else {
					found = false;
				}

				if (!found) {
					break;
				}
			}

			if (found) {
				vRes.add(row);
			}
		}
		return vRes;
	}

	public Object getSourceAt(int index) {
		// Column 0 has to hold a RowCell, or ClassCastException is thrown.
		return ((RowCell) this.model.getValueAt(index, 0)).getSource();
	}

	public void setKeyColumns(int[] keyColumns) {
		// Copied, so later changes to the caller's array do not change the key columns.
		this.keyColumns = new int[keyColumns.length];

		for (int i = 0; i < keyColumns.length; ++i) {
			this.keyColumns[i] = keyColumns[i];
		}

	}

	public int[] getKeyColumns() {
		return this.keyColumns;
	}

	/**
	 * With force, rows are appended or prepended with no lookup. Otherwise, when key columns are
	 * set, only the first incoming row is compared. If an existing row matches, that first row's
	 * values are copied into it and a row event is fired, and no rows are added. With no match, or
	 * with no key columns, all rows are appended, or prepended when prepend is true.
	 */
	public void upsertRows(Vector rows, boolean force, boolean prepend) {
		DataRow r = null;
		DataRow cr = null;
		boolean found = false;
		int idx = 0;
		if (force) {
			if (!prepend) {
				this.appendRows(rows);
			} else {
				this.prependRows(rows);
			}

		} else if (this.keyColumns != null) {
			int p;
			for (p = 0; p < this.model.getRowCount(); ++p) {
				r = (DataRow) ((RowCell) this.model.getValueAt(p, 0)).getSource();
				// The first cell of the first incoming row gives the DataRow to compare.
				cr = (DataRow) ((RowCell) ((Vector) rows.elementAt(0)).elementAt(0)).getSource();
				// This key match is overwritten by the column loop below, so it decides the result
				// only when keyColumns is empty.
				if (r.getKey().equals(cr.getKey())) {
					found = true;
				}

				for (int k = 0; k < this.keyColumns.length; ++k) {
					Object a = null;
					Object b = null;

					try {
						a = r.getData(this.keyColumns[k]);
						b = cr.getData(this.keyColumns[k]);
					} catch (Exception ex) {
					}

					if (a != null && b != null && a.toString().equals(b.toString())) {
						found = true;
					} else {
						found = false;
					}

					if (!found) {
						break;
					}
				}

				if (found) {
					// Leaves p at the matching row for the copy and the event.
					break;
				}
			}
			if (found) {
				// Copies every table column, so the incoming row needs at least that many columns.
				for (int c = 0; c < this.model.getColumnCount(); ++c) {
					try {
						r.setData(cr.getData(c), c);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				this.fireRowChanged(p);
			} else if (!prepend) {
				this.appendRows(rows);
			} else {
				this.prependRows(rows);
			}
		} else if (!prepend) {
			this.appendRows(rows);
		} else {
			this.prependRows(rows);
		}
	}

	public void replaceRows(Vector rows) {
		// Fires no event; the new rows have to be Vectors whose column 0 holds a RowCell.
		this.clearRows();
		this.model.getDataVector().addAll(rows);
	}

	public void updateRow(DataRow r, int idx) {
		// Copies into the DataRow already at idx and then resets its key; it fires no event, and
		// errors in single columns are ignored.
		DataRow cr = (DataRow) ((RowCell) this.model.getValueAt(idx, 0)).getSource();
		if (cr != null) {
			for (int p = 0; p < this.model.getColumnCount(); ++p) {
				try {
					cr.setData(r.getData(p), p);
				} catch (Exception ex) {
				}
			}

			cr.setKey(this.buildKey(r));
		}
	}

	/**
	 * Needs key columns to be set. Each key value is followed by "#": the values "A1" and 7 give
	 * "A1#7#", and a null value adds "null#".
	 */
	public String buildKey(DataRow r) {
		StringBuffer key = new StringBuffer("");

		for (int i = 0; i < this.keyColumns.length; ++i) {
			try {
				key.append(r.getData(this.keyColumns[i])).append("#");
			} catch (Exception ex) {
				ex.printStackTrace();
				this.logger.error(AppUtils.stackTraceToString(ex));
			}
		}

		return key.toString();
	}

	/**
	 * Only the first keyColumns.length values are used; when values is shorter, the error is
	 * printed and that part is left out.
	 */
	public String buildKeyFromValues(Object[] values) {
		StringBuffer key = new StringBuffer("");

		for (int i = 0; i < this.keyColumns.length; ++i) {
			try {
				key.append(values[i]).append("#");
			} catch (Exception ex) {
				ex.printStackTrace();
				this.logger.error(AppUtils.stackTraceToString(ex));
			}
		}

		return key.toString();
	}

	/**
	 * Compares values[k] with key column keyColumns[k] and returns the first matching row. It
	 * returns -1 with no key columns, with an empty key list, or when no row matches.
	 */
	public int indexOfRow(Object[] values) {
		Object key = null;
		boolean found = false;
		int idx = 0;
		if (this.keyColumns != null) {
			key = this.buildKeyFromValues(values);

			int row;
			for (row = 0; row < this.model.getRowCount(); ++row) {
				DataRow r = (DataRow) ((RowCell) this.model.getValueAt(row, 0)).getSource();

				for (int k = 0; k < this.keyColumns.length; ++k) {
					Object a = null;
					Object b = null;

					try {
						a = r.getData(this.keyColumns[k]);
						b = values[k];
					} catch (Exception ex) {
					}

					if (a != null && b != null && a.toString().equals(b.toString())) {
						found = true;
					} else {
						found = false;
					}

					if (!found) {
						break;
					}
				}

				if (found) {
					break;
				}
			}
			if (found) {
				return row;
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Same search as indexOfRow, but over the given columns; a null columns array returns -1.
	 */
	public int indexOfRowByColumns(Object[] values, int[] columns) {
		Object key = null;
		boolean found = false;
		int idx = 0;
		if (columns != null) {
			int row;
			for (row = 0; row < this.model.getRowCount(); ++row) {
				DataRow r = (DataRow) ((RowCell) this.model.getValueAt(row, 0)).getSource();

				for (int k = 0; k < columns.length; ++k) {
					Object a = null;
					Object b = null;

					try {
						a = r.getData(columns[k]);
						b = values[k];
					} catch (Exception ex) {
					}

					if (a != null && b != null && a.toString().equals(b.toString())) {
						found = true;
					} else {
						found = false;
					}

					if (!found) {
						break;
					}
				}

				if (found) {
					break;
				}
			}

			if (found) {
				return row;
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}
}
