/*
 * Orders StockSummary rows by code in String natural order, which compares case-sensitively,
 * character by character.
 */
package brarizo.feed.ui.sectoral;

import brarizo.feed.model.StockSummary;

import java.util.Comparator;

class NameComparator implements Comparator {
	
	final StockSummaryGroup owner;
	
	NameComparator(StockSummaryGroup owner) { this.owner = owner; }

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByName((StockSummary)arg0, (StockSummary) arg1);
	}
	
	public int compareByName(final StockSummary row1, final StockSummary row2) {
		return row1.getCode().compareTo( row2.getCode() );
	}
	
}
