package brarizo.trading.ui;

import brarizo.trading.model.Portfolio;

import java.util.Comparator;

/**
 * Orders portfolio rows by stock code using String natural order, so the order is case-sensitive
 * and ascending.
 */
class PortfolioStockComparator implements Comparator
{

    public int compareStock(Portfolio obj, Portfolio obj1)
    {
        return obj.getStock().compareTo(obj1.getStock());
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareStock((Portfolio)obj, (Portfolio)obj1);
    }

    final TradingCalculatorPanel owner;

    PortfolioStockComparator(TradingCalculatorPanel tradingcalculatorpanel)
    {
        super();
        owner = tradingcalculatorpanel;
    }
}
