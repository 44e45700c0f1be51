/*
 * Base row type: indexed values with a column count, plus a string key and an optional row number
 * used by the table models.
 */
package com.brarizo.ux.table2;

public abstract class DataRow {
	/**
	 * Starts empty rather than null, so key comparisons in VectorTableModel work unless null is
	 * set on purpose.
	 */
	protected String key = "";
	protected Integer rowNum;

	public abstract Object getData(int index);

	public abstract void setData(Object value, int index);

	public abstract int getColumnCount();

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	public Integer getRowNum() {
		return rowNum;
	}

	public void setRowNum(Integer rowNum) {
		this.rowNum = rowNum;
	}

	/**
	 * Null unless a subclass builds cells.
	 */
	public RowCell getColumn(int index) {
		return null;
	}
}
