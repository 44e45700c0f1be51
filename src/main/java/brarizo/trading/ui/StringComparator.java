/*
 * Raw Comparator that orders strings by String.compareTo, which compares UTF-16 code units, so "B"
 * sorts before "a". Non-String arguments throw ClassCastException, and a null first argument
 * throws NullPointerException.
 */
package brarizo.trading.ui;

import java.util.Comparator;

class StringComparator implements Comparator {

    StringComparator(TradeSummaryLoader owner) {
        this.owner = owner;
    }

    public int compareStrings(String o1, String o2)
    {
        return o1.compareTo(o2);
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareStrings((String)o1, (String)o2);
    }

    final TradeSummaryLoader owner;
}
