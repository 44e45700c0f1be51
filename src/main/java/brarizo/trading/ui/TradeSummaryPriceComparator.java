package brarizo.trading.ui;

import brarizo.trading.model.TradeSummary;

import java.util.Comparator;

class TradeSummaryPriceComparator implements Comparator
{

    /**
     * Orders by price, ascending. A null price on the first argument throws NullPointerException.
     */
    public int comparePrice(TradeSummary obj, TradeSummary obj1)
    {
        return obj.getPrice().compareTo(obj1.getPrice());
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        // The casts are unchecked, so a list with other element types fails with
        // ClassCastException.
        return comparePrice((TradeSummary)obj, (TradeSummary)obj1);
    }

    final TradeSummaryLoader owner;

    TradeSummaryPriceComparator(TradeSummaryLoader tradesummaryloader)
    {
        super();
        owner = tradesummaryloader;
    }
}
