/*
 * Raw comparator that orders Portfolio rows by the natural order of their stock code strings;
 * loadAccountData uses it to sort the stock combo's entries.
 */
package brarizo.trading.ui;

import brarizo.trading.model.Portfolio;

import java.util.Comparator;

class PortfolioStockComparator implements Comparator
{

    public int compareStock(Portfolio o1, Portfolio o2)
    {
        return o1.getStock().compareTo(o2.getStock());
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareStock((Portfolio)o1, (Portfolio)o2);
    }

    final TradingCalculatorPanel owner;

    PortfolioStockComparator(TradingCalculatorPanel owner)
    {
        super();
        this.owner = owner;
    }
}
