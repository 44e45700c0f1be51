/*
 * Orders Integer row numbers by plain numeric value and never consults the owner it stores. For
 * example, 3 comes before 7.
 */
package com.brarizo.ux.table3;

import java.util.Comparator;

public class RowIndexComparator implements Comparator {

	final SortedTableModel2 owner;

	RowIndexComparator(SortedTableModel2 owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object o1, Object o2) {
		int row1 = ((Integer) o1).intValue();
		int row2 = ((Integer) o2).intValue();

		return row1 < row2 ? -1 : row1 == row2 ? 0 : 1;
	}
}
