/*
 * Recomputes net sell, net profit and return whenever the sell price document changes.
 */
package brarizo.trading.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SellFieldsDocumentListener implements DocumentListener {

    @Override
    public void changedUpdate(DocumentEvent documentevent) {
        recalcSell();
    }

    @Override
    public void removeUpdate(DocumentEvent documentevent) {
        recalcSell();
    }

    @Override
    public void insertUpdate(DocumentEvent documentevent) {
        recalcSell();
    }

    public void recalcSell() {
        // Skipped while net profit or return has focus, because their back-solve has just written
        // the sell price and calcNetSell would rewrite the field being typed in.
        if (!owner.netProfitField.isFocusOwner() && !owner.returnField.isFocusOwner()) {
            owner.calcNetSell();
        }
    }

    final TradingCalculatorPanel owner;

    SellFieldsDocumentListener(TradingCalculatorPanel owner) {
        this.owner = owner;
    }
}
