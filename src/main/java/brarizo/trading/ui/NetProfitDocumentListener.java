/*
 * Back-solves the sell price from the net profit field on every document change, but only while
 * that field has focus.
 */
package brarizo.trading.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NetProfitDocumentListener implements DocumentListener {

    @Override
    public void removeUpdate(DocumentEvent documentevent) {
        recalcFromNetProfit();
    }

    @Override
    public void insertUpdate(DocumentEvent documentevent) {
        recalcFromNetProfit();
    }

    @Override
    public void changedUpdate(DocumentEvent documentevent) {
        recalcFromNetProfit();
    }

    public void recalcFromNetProfit() {
        owner.log.info((new StringBuilder()).append("fieldNetProfit.isfocus = ").append(owner.netProfitField.isFocusOwner()).toString());
        // Writes from calcNetSell or calcSellFromReturn happen while another field has focus, so
        // they are ignored here and cannot start a loop.
        if (owner.netProfitField.isFocusOwner()) {
            owner.calcSellFromNetProfit();
        }
    }

    final TradingCalculatorPanel owner;

    NetProfitDocumentListener(TradingCalculatorPanel owner) {
        this.owner = owner;
    }
}
