/*
 * Reloads buy price, volume and stock name from the selected portfolio row whenever the stock
 * combo's editor field loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StockFocusLostListener2 extends FocusAdapter {

    @Override
    public void focusGained(FocusEvent focusevent) 
    {
    }

    @Override
    public void focusLost(FocusEvent focusevent) 
    {
        owner.loadStockData();
    }

    final TradingCalculatorPanel owner;

    StockFocusLostListener2(TradingCalculatorPanel owner) {
        this.owner = owner;
    }
}
