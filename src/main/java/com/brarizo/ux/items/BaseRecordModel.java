/*
 * Row model backed by a Vector of column values, each starting as "", with one RowCell built per
 * value for cell access.
 */
package com.brarizo.ux.items;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

/**
 * BaseRecordModel is the most basic data set. It wraps the column
 * values and provides the functions to set and get them.
 */
public abstract class BaseRecordModel extends DataRow implements Serializable {

	private static final long serialVersionUID = 1L;

	protected Vector values;

	protected Vector columns = new Vector();

	protected int columnCount;

	/**
	 * Order matters: values must exist before fillDefaults, and rebuildColumns sizes columns from
	 * values. initColumns runs before subclass field initialisers.
	 */
	public BaseRecordModel(int size) {
		this.columnCount = size;
		values = new Vector(size, 10);
		fillDefaults();
		initColumns();
		rebuildColumns();
	}

	/**
	 * Leaves values null and columnCount 0, so the value accessors throw until values is set.
	 */
	public BaseRecordModel() {
	}

	/**
	 * The String argument only selects this overload, which skips initColumns.
	 */
	public BaseRecordModel(int size, String nonEmptyStringToForceConstructorDifferentiate) {
		this.columnCount = size;
		values = new Vector(size, 10);
		fillDefaults();
		rebuildColumns();
	}

	protected abstract void initColumns();

	protected void fillDefaults() {
		values.addAll(Collections.nCopies(columnCount, ""));
	}

	public void setNotice(String notice) {
	}

	/**
	 * Copies vec into the existing values; a longer vec throws IndexOutOfBoundsException, and a
	 * shorter one leaves the trailing values unchanged.
	 */
	public void replaceValues(Vector vec) {
		Collections.copy(values, vec);
	}

	public Vector copyValues() {
		return (Vector) values.clone();
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public Object getData(int col) {
		return values.elementAt(col);
	}

	@Override
	public void setData(Object val, int col) {
		values.setElementAt(val, col);
	}

	public void rebuildColumns() {
		columns = new Vector(values.size());
		for (int i = 0; i < values.size(); i++) {
			values.get(i);
			try {
				columns.add(new RowCell(this, i));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Rebuilds lazily when the cell count differs from columnCount, for example 0 cells against 3
	 * columns.
	 */
	@Override
	public RowCell getColumn(int col) {
		if (columns.size() != columnCount)
			rebuildColumns();
		return (RowCell) columns.get(col);
	}

}
