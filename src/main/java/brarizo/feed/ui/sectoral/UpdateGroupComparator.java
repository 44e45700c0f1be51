/*
 * Sorts sector groups by their index percent change, largest first; onUpdate re-sorts with it
 * whenever a group takes a new index record.
 */
package brarizo.feed.ui.sectoral;

import java.util.Comparator;

class UpdateGroupComparator implements Comparator {

	final SectoralCard			owner;

	UpdateGroupComparator(SectoralCard owner) {
		this.owner = owner;
	}

	public int compareChange(StockSummaryGroup a, StockSummaryGroup b) {
		// Comparing b with a gives descending order, so a change of 0.8 sorts before -1.2.
		return b.getIndices().getChangePercent().compareTo(a.getIndices().getChangePercent());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareChange((StockSummaryGroup)o1, (StockSummaryGroup)o2);
	}

}
