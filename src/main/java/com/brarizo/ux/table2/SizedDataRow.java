/*
 * Abstract row with a fixed column count set at construction, and a column-by-column copy from
 * another sized row.
 */
package com.brarizo.ux.table2;

public abstract class SizedDataRow extends DataRow {
	private int colSize;

	public SizedDataRow(int size) {
		this.colSize = size;
	}

	public int getColumnSize() {
		return this.colSize;
	}

	public Object getData() {
		// Returns the row itself, not a column value.
		return this;
	}

	public int getColumnCount() {
		return this.colSize;
	}

	public void fromObject(Object o) {
		// A source that is not a SizedDataRow throws ClassCastException outside the loop; errors
		// in single columns are printed and skipped.
		SizedDataRow r = (SizedDataRow) o;

		for (int i = 0; i < this.colSize; ++i) {
			try {
				this.setData(r.getData(i), i);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}
}
