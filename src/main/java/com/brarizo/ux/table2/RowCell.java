/*
 * Exposes one column of a DataRow as a writable display source. Reads and writes go to the row at
 * a fixed index, and a flag tells whether the column can be sorted.
 */
package com.brarizo.ux.table2;

import com.brarizo.ux.display.AbstractDisplay;
import com.brarizo.ux.display.WritableDataSource;

import java.io.Serializable;

import lombok.SneakyThrows;

public class RowCell extends AbstractDisplay implements WritableDataSource, Serializable {
	protected DataRow source;
	protected int idx;
	/**
	 * True unless the three-argument constructor says otherwise.
	 */
	protected boolean issort = true;

	/**
	 * SneakyThrows lets the checked Exception leave without a throws clause, so callers get it
	 * unchecked.
	 */
	@SneakyThrows
	public RowCell(DataRow source, int idx) {
		// Rejecting a null row here means getData and setData never dereference a null source.
		if (source == null) {
			throw new Exception("source data cannot be null");
		} else {
			this.source = source;
			this.idx = idx;
		}
	}

	@SneakyThrows
	public RowCell(DataRow source, int idx, boolean issort) {
		if (source == null) {
			throw new Exception("source data cannot be null");
		} else {
			this.source = source;
			this.idx = idx;
			this.issort = issort;
		}
	}

	public Object getSource() {
		return this.source;
	}

	public Object getData() {
		try {
			return this.source.getData(this.idx);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public int getIdx() {
		return this.idx;
	}

	public boolean setData(Object data) {
		try {
			this.source.setData(data, this.idx);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public boolean isSort() {
		return this.issort;
	}
}
