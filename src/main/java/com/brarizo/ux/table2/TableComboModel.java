/*
 * Combo box model whose entries are the rows of a VectorTableModel, each rendered as the chosen
 * column values with the separator after each one, plus an optional first item. setSelectedItem
 * turns typed text into the full entry of the first row that starts with it, and getSelectedKey
 * splits the first part back out. Table events refresh the whole list.
 */
package com.brarizo.ux.table2;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableComboModel extends DefaultComboBoxModel implements TableModelListener {
	private static final long serialVersionUID = -7249692022724805797L;
	private Object selected;
	private TableModel model;
	private int[] columns;
	private int[] keyColumns;
	private String separator;
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	private int offset = 0;
	private String firstItem;

	public TableComboModel(TableModel model, int[] columns, String separator) {
		this.model = model;
		this.columns = columns;
		this.separator = separator;
		// Throws ClassCastException for any other TableModel. The key columns are read once here;
		// a later setKeyColumns call replaces the table's array and is not seen.
		this.keyColumns = ((VectorTableModel) model).getKeyColumns();
	}

	public TableComboModel(TableModel model, int[] columns, String separator, String firstItem) {
		this.model = model;
		this.columns = columns;
		this.separator = separator;
		this.keyColumns = ((VectorTableModel) model).getKeyColumns();
		this.firstItem = firstItem;
		++this.offset;
	}

	public void tableChanged(TableModelEvent e) {
		this.fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem() {
		return this.selected;
	}

	public void setSelectedItem(Object anObject) {
		if (anObject != null) {
			// For example, with columns {0, 1}, separator " - " and a row holding "A1" and "red",
			// typing "A1 -" selects "A1 - red - ".
			DataRow found = this.findRowByPrefix(anObject.toString());
			if (found != null) {
				StringBuffer key = new StringBuffer();

				for (int i = 0; i < this.columns.length; ++i) {
					try {
						// A null column value throws inside the loop; it is printed and that part
						// is left out of the text.
						key.append(found.getData(this.columns[i]).toString()).append(this.separator);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// When no row matches, the typed value is kept as the selection.
				anObject = key.toString();
			}
		}

		this.selected = anObject;
		this.fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedKey() {
		// Needs a non-null selection; split treats the separator as a regular expression, so "|"
		// or "." will not split literally. Index 0 is the first column's text.
		return this.getSelectedItem().toString().split(this.separator)[0];
	}

	/**
	 * Scans rows in table order and returns the first match, reading each DataRow through the
	 * RowCell in column 0; a row whose columns throw is printed and skipped.
	 */
	public DataRow findRowByPrefix(String prefix) {
		VectorTableModel _model = (VectorTableModel) this.model;

		for (int i = 0; i < _model.getRowCount(); ++i) {
			DataRow r = (DataRow) ((RowCell) this.model.getValueAt(i, 0)).getSource();
			StringBuffer key = new StringBuffer("");

			try {
				for (int k = 0; k < this.columns.length; ++k) {
					key.append(r.getData(this.columns[k]).toString()).append(this.separator);
				}

				if (key.toString().startsWith(prefix)) {
					return r;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return null;
	}

	public int getSize() {
		return this.model.getRowCount() + this.offset;
	}

	public Object getElementAt(int index) {
		try {
			if (this.offset == 1 && index == 0) {
				return this.firstItem;
			} else {
				int idx = index - this.offset;
				StringBuffer key = new StringBuffer();

				for (int i = 0; i < this.columns.length; ++i) {
					// Null cell data is appended as the text "null" here, while setSelectedItem
					// and findRowByPrefix fail on null values, so their texts can differ from this
					// one.
					key.append(((RowCell) this.model.getValueAt(idx, this.columns[i])).getData()).append(this.separator);
				}

				return key.toString();
			}
		} catch (Exception ex) {
			// Any failure, such as an index out of range, shows up as a null entry.
			ex.printStackTrace();
			return null;
		}
	}

	public String getSeparator() {
		return this.separator;
	}
}
