/*
 * Submits the entered stock code and price when Enter is released in the stock code field.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockFieldActionListener implements ActionListener {
private final TimeTradePanel owner;

StockFieldActionListener(TimeTradePanel owner) {
    this.owner = owner;
}

@Override
public void actionPerformed(ActionEvent e) {
    owner.submitQuoteFromInput();
}
}
