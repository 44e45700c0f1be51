/*
 * Keeps the sell panel's stock name and index-code fields in step with the stock combo's
 * selection, whether it changes by keyboard, by mouse or from code. The stock is read from the
 * form's stock table at the combo's selected index.
 */
package brarizo.trading.ui.negdeal;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Stock;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener for stock selection from suggestion dropdown
 */
class StockSelectItemListener implements ItemListener {

    final NegDealCrossingSellEntry owner;

    StockSelectItemListener(final NegDealCrossingSellEntry panel) {
        owner = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events are handled; the DESELECTED event that comes with each change is
        // ignored.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int selectedIdx = owner.stockInput.getSelectedIndex();
            // With no selection the index is -1, and both fields are blanked without looking up a
            // row.
            if (selectedIdx >= 0) {
                Stock stockData = (Stock) ((BrariZoContext) owner.windowManager).getTradingContext().getFormTable(
                        TradingTableRegistry.STOCK_KEY).getSourceAt(selectedIdx);
                if (stockData != null) {
                    owner.stockNameField.setText(stockData.getName());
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
