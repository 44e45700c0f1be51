/*
 * When the stock combo fires a button-one action, shows the chosen stock's name and the index
 * codes of its securities. With no selection, or no stock at that index, both fields are emptied.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class ExStockActionListener implements ActionListener {
     final StockQuotePanel owner;

     ExStockActionListener(final StockQuotePanel owner) {
          this.owner = owner;
     }

     @Override
     public void actionPerformed(final ActionEvent evt) {
          // Exact equality, so a click with Shift or Ctrl held changes the bits and is ignored.
          if (evt.getModifiers() == InputEvent.BUTTON1_MASK) {
               int index = owner.stockField.getSelectedIndex();
               if (index >= 0) {
                    // Reads the source object of the STOCK_4_KEY form table at the combo index, so
                    // both must keep the same order.
                    Stock x = (Stock) ((BrariZoContext) owner.windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(index);
                    if (x != null) {
                         owner.stockNameField.setText(x.getName());
                   // StockInfoRenderer builds the index codes from the stock's securities, and the
                   // lot field shows them.
                   owner.stockLotField.setText(StockInfoRenderer.getIndexCodes(x.getSecurities()));
                    } else {
                         owner.stockNameField.setText("");
                         owner.stockLotField.setText("");
                    }
               } else {
                    // Index -1 means nothing is selected, so both display fields are blanked.
                    owner.stockNameField.setText("");
                    owner.stockLotField.setText("");

               }
          }
     }
}
