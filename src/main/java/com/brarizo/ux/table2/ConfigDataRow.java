/*
 * Abstract row that adds a title, a subtitle and a priority, and holds its own column count. Many
 * VectorDataRow hooks are overridden here as empty or null, and getData and setData are declared
 * abstract again, so subclasses supply the storage. The constructor goes through the no-argument
 * VectorDataRow constructor, which fills no values and builds no cells.
 */
package com.brarizo.ux.table2;

import java.util.Collections;
import java.util.Vector;

public abstract class ConfigDataRow extends VectorDataRow {
	private int colCount;
	private String title;
	private String subtitle;
	private int priority;

	public ConfigDataRow(int colCount) {
		// Only colCount is set; the inherited columnCount stays 0.
		this.colCount = colCount;
	}

	public int getColCount() {
		return this.colCount;
	}

	public int getColumnCount() {
		return this.colCount;
	}

	public void copyFrom(Object o) {
		// The source has to be a SizedDataRow, or ClassCastException escapes; a column that fails
		// is printed and the copy goes on with the next one.
		SizedDataRow r = (SizedDataRow) o;

		for (int i = 0; i < this.colCount; ++i) {
			try {
				this.setData(r.getData(i), i);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	public abstract Object getData(int index);

	public abstract void setData(Object value, int index);

	protected void fillBlanks() {
		// Uses the inherited columnCount, not colCount.
		this.values.addAll(Collections.nCopies(this.columnCount, ""));
	}

	public void setCaption(String caption) {
	}

	public void setValues(Vector newValues) {
	}

	public Vector copyValues() {
		return null;
	}

	public void rebuildCells() {
	}

	/**
	 * Returns null in place of a cell, so callers that expect a RowCell get none from this class.
	 */
	public RowCell getColumn(int index) {
		return null;
	}

	protected void initValues() {
	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getPriority() {
		return this.priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
