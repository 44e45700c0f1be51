/*
 * On a plain left click in the buy panel's stock combo, looks up the chosen stock in the form's
 * stock table by combo index and writes its name and index codes into the name and unit fields.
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
 * Listener for stock selection from suggestion dropdown via mouse click
 */
class StockSelectActionListener implements ActionListener {

    final EntryNegDealBuyPanel owner;

    StockSelectActionListener(final EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Modifier masks must match exactly, so a left click combined with a key such as Ctrl is
        // ignored.
        if (event.getModifiers() == InputEvent.BUTTON1_MASK) {
            int index = owner.stockField.getSelectedIndex();
            // Index -1 from an empty selection skips the lookup and blanks both fields, the same
            // outcome as a missing row.
            if (index >= 0) {
                Stock stock = (Stock) ((BrariZoContext) owner.windowManager).getTradingContext().getFormTable(
                        TradingTableRegistry.STOCK_KEY).getSourceAt(index);
                if (stock != null) {
                    owner.stockNameField.setText(stock.getName());
                    owner.stockUnitField.setText(StockInfoRenderer.getIndexCodes(stock.getSecurities()));
                } else {
                    owner.stockNameField.setText("");
                    owner.stockUnitField.setText("");
                }
            } else {
                owner.stockNameField.setText("");
                owner.stockUnitField.setText("");
            }
        }
    }
}
