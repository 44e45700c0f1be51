/*
 * When the stock combo fires a button-one action, fills the entry form's stock name and suffix.
 * The suffix is the index codes of the stock's securities; with no selection or no stock, both
 * fields are blanked.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class FfStockActionListener implements ActionListener {
    final NegDealEntryForm2 owner;

    FfStockActionListener(final NegDealEntryForm2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Only an exact BUTTON1_MASK modifier set passes, so held Shift or Ctrl makes the action a
        // no-op.
        if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
            final int index = owner.stockField.getSelectedIndex();
            if (index >= 0) {
                // The combo index doubles as the source index in the STOCK_4_KEY form table, so
                // both lists must keep the same order.
                final Stock x = (Stock) ((BrariZoContext) owner.windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(index);
                if (x != null) {
                    owner.stockNameField.setText(x.getName());
                    // Suffix text comes from StockInfoRenderer's index codes for the stock's
                    // securities.
                    owner.stockSuffixField.setText(StockInfoRenderer.getIndexCodes(x.getSecurities()));
                } else {
                    owner.stockNameField.setText("");
                    owner.stockSuffixField.setText("");
                }
            } else {
                // Index -1, meaning no selection, clears both fields.
                owner.stockNameField.setText("");
                owner.stockSuffixField.setText("");
            }
        }
    }
}
