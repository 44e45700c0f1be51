/*
 * Orders model row numbers by delegating to the owner's sorter, which compares those rows in the
 * owner's wrapped model.
 */
package com.brarizo.ux.table3;

import java.util.Comparator;

/**
 * Compares two model rows. For internal use only
 */
public class ModelRowComparator2
	implements Comparator
{
	final SortedTableModel2 owner;

	ModelRowComparator2 (SortedTableModel2 owner)
	{
		this.owner = owner;
	}


	@Override
	public int compare (Object o1, Object o2)
	{
		// Both arguments must be Integer objects. Any other type throws ClassCastException.
		int modelRow1 = ((Integer) o1).intValue();
    	int modelRow2 = ((Integer) o2).intValue();

		return(owner.sorter.compareRows(owner.model, modelRow1, modelRow2));
	}

}
