/*
 * Recomputes the panel's net buy amount and derived sell fee on any insert, removal or change in
 * the buy price, volume or buy fee documents; one instance is registered on all three.
 */
package brarizo.trading.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class BuyFieldsDocumentListener implements DocumentListener {

    @Override
    public void changedUpdate(DocumentEvent documentevent) {
        recalculate();
    }

    @Override
    public void removeUpdate(DocumentEvent documentevent) {
        recalculate();
    }

    @Override
    public void insertUpdate(DocumentEvent documentevent) {
        recalculate();
    }

    public void recalculate() {
        owner.calcNetBuyAmount();
    }

    final TradingCalculatorPanel owner;

    BuyFieldsDocumentListener(TradingCalculatorPanel owner) {
        this.owner = owner;
    }
}
