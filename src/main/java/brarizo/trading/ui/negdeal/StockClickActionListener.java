/*
 * Shows the sell panel's stock name and index codes when a stock is picked from the suggestion
 * list with a plain left click. The selected combo index is used to read the matching stock from
 * the form's stock table. Both fields are cleared when there is no selection or no stock at that
 * index.
 */
package brarizo.trading.ui.negdeal;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

/**
 * Listener for stock selection from suggestion dropdown
 */
class StockClickActionListener implements ActionListener {

    final NegDealCrossingSellEntry owner;

    StockClickActionListener(final NegDealCrossingSellEntry panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
            int selectedIdx = owner.stockInput.getSelectedIndex();
            if (selectedIdx >= 0) {
                Stock stockData = (Stock) ((BrariZoContext) owner.windowManager).getTradingContext().getFormTable(
                        TradingTableRegistry.STOCK_KEY).getSourceAt(selectedIdx);
                if (stockData != null) {
                    owner.stockNameField.setText(stockData.getName());
                    // The suffix field gets the index codes that the feed renderer derives from
                    // the stock's securities value.
                    owner.stockSuffixField.setText(StockInfoRenderer.getIndexCodes(stockData.getSecurities()));
                } else {
                    owner.stockNameField.setText("");
                    owner.stockSuffixField.setText("");
                }
            } else {
                owner.stockNameField.setText("");
                owner.stockSuffixField.setText("");
            }
        }
    }
}
