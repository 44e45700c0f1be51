/*
 * Orders model row indices by passing both to the owner's sorter, which compares those two rows of
 * the owner's underlying model.
 */
package com.brarizo.ux.table3;

import java.util.Comparator;

public class ModelRowComparator implements Comparator {
	final SortedTableModel owner;

	private ModelRowComparator(SortedTableModel owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object a, Object b) {
		int modelRow1 = ((Integer) a).intValue();
		int modelRow2 = ((Integer) b).intValue();
		return owner.sorter.compareRows(owner.model, modelRow1, modelRow2);
	}
}
