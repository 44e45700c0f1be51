package com.brarizo.ux.sort;

import ca.odell.glazedlists.EventList;

import com.brarizo.ux.table3.FilteredSortedTable;

/**
 * A row comparator over an event list that a table pane sorts and filters with; the sorting and
 * filtering are FilteredSortedTable's.
 */
public class RowComparator extends FilteredSortedTable {

	public RowComparator(EventList source) {
		super(source);
	}
}
