/*
 * Submits the entered code and price whenever the stock field loses focus. It selects the field's
 * whole text on focus, so typing replaces it.
 */
package brarizo.feed.ui.trade;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StockFieldFocusListener extends FocusAdapter {
private final TimeTradePanel owner;

StockFieldFocusListener(TimeTradePanel owner) {
    super();
    this.owner = owner;
}

@Override
public void focusLost(FocusEvent e) {
    owner.submitQuoteFromInput();
}

@Override
public void focusGained(FocusEvent e) {
    owner.stockField.selectAll();
}
}
