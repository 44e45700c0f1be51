package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class StockSelectionListener implements ActionListener {

    final EntryAdvertising owner;

    StockSelectionListener(EntryAdvertising entry) {
        owner = entry;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Only events whose modifiers equal exactly BUTTON1_MASK are handled; any other value leaves
        // both fields unchanged.
        if (ae.getModifiers() == InputEvent.BUTTON1_MASK) {
            int currentIndex = owner.stockField.getSelectedIndex();

            if (currentIndex >= 0) {
                // The combo index is used directly as a row of the STOCK_4_KEY table, so both must
                // keep the same order. windowManager must be an BrariZoContext.
                Stock stock = (Stock) ((BrariZoContext) owner.windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(currentIndex);

                if (stock != null) {
                    owner.stockNameField.setText(stock.getName());
                    owner.stockSuffixField.setText(StockInfoRenderer.getIndexCodes(stock.getSecurities()));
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
