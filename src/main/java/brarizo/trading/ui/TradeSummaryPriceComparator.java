/*
 * Raw comparator that orders TradeSummary objects by the natural order of their prices, casting
 * both arguments, so objects of any other type fail with ClassCastException.
 */
package brarizo.trading.ui;

import brarizo.trading.model.TradeSummary;

import java.util.Comparator;

class TradeSummaryPriceComparator implements Comparator
{

    public int comparePrice(TradeSummary o1, TradeSummary o2)
    {
        return o1.getPrice().compareTo(o2.getPrice());
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return comparePrice((TradeSummary)o1, (TradeSummary)o2);
    }

    final TradeSummaryLoader owner;

    TradeSummaryPriceComparator(TradeSummaryLoader owner)
    {
        super();
        this.owner = owner;
    }
}
