/*
 * After a plain left-button action on the stock combo, shows the chosen stock's name and index
 * codes next to it. Both labels are blanked when nothing valid is selected.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

/**
 * Listener pada combobox saham yang memperbarui label nama dan tipe saham.
 */
class StockComboActionListener implements ActionListener {
    final OrderEntryPanel owner;

    StockComboActionListener(OrderEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // BUTTON1_MASK (klik mouse kiri)
        if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
            int selindex = owner.stockField.getSelectedIndex();
            if (selindex >= 0) {
                // The combo index is mapped to a stock through getSourceAt on the STOCK_4_KEY form
                // table, so the combo must list stocks in that table's order.
                Stock stock = (Stock) ((BrariZoContext) owner.windowManager).getTradingContext()
                        .getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(selindex);
                if (stock != null) {
                    owner.stockNameField.setText(stock.getName());
                    // The index codes shown are produced by StockInfoRenderer from the stock's
                    // securities.
                    owner.stockTypeField
                            .setText(StockInfoRenderer.getIndexCodes(stock
                                    .getSecurities()));
                } else {
                    // A null row and a negative index both clear name and type, so text from a
                    // previously chosen stock does not remain.
                    owner.stockNameField.setText("");
                    owner.stockTypeField.setText("");
                }
            } else {
                owner.stockNameField.setText("");
                owner.stockTypeField.setText("");
            }
        }
    }
}
