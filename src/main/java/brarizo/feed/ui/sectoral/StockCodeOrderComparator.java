/*
 * Orders StockSummary values ascending by code with String.compareTo. onUpdate sorts with it after
 * inserting a new summary and before the stable gain sort, so equal gains keep code order.
 */
package brarizo.feed.ui.sectoral;

import brarizo.feed.model.StockSummary;

import java.util.Comparator;

class StockCodeOrderComparator implements Comparator {

    final StockCardPanel owner;

    StockCodeOrderComparator(StockCardPanel owner) {
        this.owner = owner;
    }

    public int compareCodesOrdered(StockSummary o1, StockSummary o2) {
        return ((StockSummary) o1).getCode().compareTo(o2.getCode());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareCodesOrdered((StockSummary) o1, (StockSummary) o2);
    }
}
