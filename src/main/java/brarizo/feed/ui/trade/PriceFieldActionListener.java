/*
 * Submits the entered stock code and price when Enter is released in the price field.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PriceFieldActionListener implements ActionListener {
private final TimeTradePanel owner;

PriceFieldActionListener(TimeTradePanel owner) {
    this.owner = owner;
}

@Override
public void actionPerformed(ActionEvent e) {
    owner.submitQuoteFromInput();
}
}
