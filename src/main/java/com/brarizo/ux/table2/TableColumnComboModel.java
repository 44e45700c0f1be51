/*
 * Combo box model listing the values of one table column, with an optional extra first item. Each
 * cell has to be a RowCell, and its data is what is shown. As a table listener it signals that its
 * whole contents changed after any table event. The selection is kept in its own field.
 */
package com.brarizo.ux.table2;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class TableColumnComboModel extends DefaultComboBoxModel implements TableModelListener {
	private static final long serialVersionUID = -7249692022724805797L;
	private Object selected;
	private TableModel model;
	private int column;
	private int offset = 0;
	private String firstItem;

	public TableColumnComboModel(TableModel model, int column) {
		this.model = model;
		this.column = column;
	}

	public TableColumnComboModel(TableModel model, int column, String firstItem) {
		this.model = model;
		this.column = column;
		this.firstItem = firstItem;
		// An offset of 1 marks that the first item is present: getSize counts it and getElementAt
		// shifts table rows down by one.
		++this.offset;
	}

	public void tableChanged(TableModelEvent e) {
		// The constructors do not register this model, so the table must add it as a listener for
		// this to run.
		this.fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem() {
		return this.selected;
	}

	public void setSelectedItem(Object anObject) {
		this.selected = anObject;
		this.fireContentsChanged(this, -1, -1);
	}

	public int getSize() {
		return this.model.getRowCount() + this.offset;
	}

	public Object getElementAt(int index) {
		if (this.offset == 1 && index == 0) {
			return this.firstItem;
		} else {
			// With a first item, index 3 reads table row 2.
			int idx = index - this.offset;

			try {
				// A cell that is not a RowCell ends up in the catch, and that entry shows as null.
				return ((RowCell) this.model.getValueAt(idx, this.column)).getData();
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
	}
}
