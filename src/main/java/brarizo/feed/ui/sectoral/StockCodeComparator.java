/*
 * Orders StockSummary values ascending by code with String.compareTo. applyFilter sorts with it
 * before the stable gain sort, so equal gains stay in code order.
 */
package brarizo.feed.ui.sectoral;

import brarizo.feed.model.StockSummary;

import java.util.Comparator;

class StockCodeComparator implements Comparator {

    final StockCardPanel owner;

    StockCodeComparator(StockCardPanel owner) {
        this.owner = owner;
    }

    public int compareCodes(StockSummary o1, StockSummary o2) {
        return ((StockSummary) o1).getCode().compareTo(o2.getCode());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareCodes((StockSummary) o1, (StockSummary) o2);
    }
}
