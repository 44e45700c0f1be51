/*
 * Back-solves the sell price from the return percentage on every document change, acting only
 * while the return field itself has focus.
 */
package brarizo.trading.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ReturnDocumentListener implements DocumentListener {

    @Override
    public void removeUpdate(DocumentEvent documentevent) {
        recalcFromReturn();
    }

    @Override
    public void insertUpdate(DocumentEvent documentevent) {
        recalcFromReturn();
    }

    @Override
    public void changedUpdate(DocumentEvent documentevent) {
        recalcFromReturn();
    }

    public void recalcFromReturn() {
        owner.log.info((new StringBuilder()).append("fieldNetProfit.isfocus = ").append(owner.netProfitField.isFocusOwner()).toString());
        // Writes made by calcNetSell or calcSellFromNetProfit arrive while another field has
        // focus, so they pass through without recalculating.
        if (owner.returnField.isFocusOwner()) {
            owner.calcSellFromReturn();
        }
    }

    final TradingCalculatorPanel owner;

    ReturnDocumentListener(TradingCalculatorPanel owner) {
        this.owner = owner;
    }
}
