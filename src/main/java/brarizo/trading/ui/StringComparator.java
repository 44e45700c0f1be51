package brarizo.trading.ui;

import java.util.Comparator;

class StringComparator implements Comparator {

    StringComparator(TradeSummaryLoader tradesummaryloader) {
        owner = tradesummaryloader;
    }

    public int compareStrings(String s, String s1)
    {
        return s.compareTo(s1);
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareStrings((String)obj, (String)obj1);
    }

    final TradeSummaryLoader owner;
}
