/*
 * Orders StockSummary values by getAveragePrice, highest first. applyFilter and onUpdate run it
 * after a code sort, and List.sort is stable, so ties keep code order.
 */
package brarizo.feed.ui.sectoral;

import brarizo.feed.model.StockSummary;

import java.util.Comparator;

class StockGainComparator implements Comparator {

    final StockCardPanel owner;

    StockGainComparator(StockCardPanel owner) {
        this.owner = owner;
    }

    public int compareByGain(StockSummary o1, StockSummary o2) {
        double gain1 = o1.getAveragePrice();
        double gain2 = o2.getAveragePrice();

        // summaries without a bid price sort last
        if (o1.getBidPrice() <= 0) {
            gain1 = -10000;
        }
        if (o2.getBidPrice() <= 0) {
            gain2 = -10000;
        }

        // Returns -1 when the first gain is larger, so 3.5 sorts before 1.2. A summary whose bid
        // is zero or less counts as -10000 and sorts after those with a bid.
        if (gain1 == gain2) {
            return 0;
        } else if (gain1 < gain2) {
            return 1;
        } else if (gain1 > gain2) {
            return -1;
        }

        return -1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByGain((StockSummary) o1, (StockSummary) o2);
    }
}
