/*
 * Orders StockSummary rows by average price, highest first. A row whose bid price is zero or below
 * is ranked as -10000, so it sorts after the priced rows.
 */
package brarizo.feed.ui.sectoral;

import brarizo.feed.model.StockSummary;

import java.util.Comparator;

class GainComparator implements Comparator {
	
	final StockSummaryGroup owner;
	
	GainComparator(StockSummaryGroup owner) { this.owner = owner; }

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByGain((StockSummary)arg0, (StockSummary) arg1);
	}
	
	/**
	 * Example: rows averaging 5 and 8, both with bids, return 1, so the row averaging 8 comes
	 * first; a row averaging 8 with a bid of 0 counts as -10000 and sorts after both.
	 */
	public int compareByGain(final StockSummary row1, final StockSummary row2) {

		double row1Gain = row1.getAveragePrice();
		double row2Gain = row2.getAveragePrice();

		// rows without a bid price sort to the end
		if ( row1.getBidPrice()<=0)
			row1Gain = -10000;

		if ( row2.getBidPrice()<=0)
			row2Gain = -10000;
		
        if (row2Gain == row1Gain) {
            return 0;
        }
        if (row2Gain > row1Gain) {
            return 1;
        }

        if (row2Gain < row1Gain) {
            return -1;
        }
        return -1;
	}
	
}
