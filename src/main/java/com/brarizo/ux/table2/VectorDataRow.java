/*
 * Abstract row that stores its values in a Vector padded to columnCount with empty strings, and
 * keeps one RowCell per value. The constructor runs fillBlanks, then the subclass hook initValues,
 * then rebuildCells, in that order. getColumn rebuilds the cells when their count no longer equals
 * columnCount.
 */
package com.brarizo.ux.table2;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

public abstract class VectorDataRow extends DataRow implements Serializable {
	private static final long serialVersionUID = 1L;
	protected Vector values;
	protected int columnCount;
	protected Vector cells = new Vector();

	public VectorDataRow(int columnCount) {
		this.columnCount = columnCount;
		// Initial capacity columnCount, growing by 10 at a time.
		this.values = new Vector(this.columnCount, 10);
		// Blanks come first so initValues can call setData at any index below columnCount; the
		// cells are built last, over the final values. initValues runs before subclass field
		// initializers.
		this.fillBlanks();
		this.initValues();
		this.rebuildCells();
	}

	public void setCaption(String caption) {
	}

	public int getColumnCount() {
		return this.columnCount;
	}

	public Object getData(int index) {
		// An index outside 0 to size - 1 throws ArrayIndexOutOfBoundsException.
		return this.values.elementAt(index);
	}

	public void setData(Object aData, int index) {
		this.values.setElementAt(aData, index);
	}

	public void setValues(Vector newValues) {
		// Collections.copy needs newValues to be no longer than values, or it throws
		// IndexOutOfBoundsException; positions past newValues keep their old values.
		Collections.copy(this.values, newValues);
	}

	public Vector copyValues() {
		// Shallow: a new vector that holds the same element objects.
		return (Vector) this.values.clone();
	}

	protected void fillBlanks() {
		this.values.addAll(Collections.nCopies(this.columnCount, ""));
	}

	protected abstract void initValues();

	/**
	 * Leaves values null and cells empty; subclasses using it have to set up their own storage.
	 */
	public VectorDataRow() {
	}

	public VectorDataRow(int columnCount, String caption) {
		this(columnCount);
		this.setCaption(caption);
	}

	public void rebuildCells() {
		// Builds one cell per stored value, which can differ from columnCount.
		this.cells = new Vector(this.values.size());

		for (int i = 0; i < this.values.size(); ++i) {
			Object r = this.values.get(i);

			try {
				this.cells.add(new RowCell(this, i));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	public RowCell getColumn(int index) {
		// For example, after values have grown beyond columnCount, the next call rebuilds the
		// cells.
		if (this.cells.size() != this.columnCount) {
			this.rebuildCells();
		}

		return (RowCell) this.cells.get(index);
	}
}
