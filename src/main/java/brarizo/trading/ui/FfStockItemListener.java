/*
 * Keeps the entry form's stock name and suffix in step with the stock combo's selection. It reads
 * the stock at the same index of the STOCK_4_KEY form table and empties both fields when there is
 * nothing to show.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Stock;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FfStockItemListener implements ItemListener {
     final NegDealEntryForm2 owner;

     FfStockItemListener(final NegDealEntryForm2 owner) {
          this.owner = owner;
     }

     @Override
     public void itemStateChanged(final ItemEvent e) {
          // Handles only SELECTED, so the DESELECTED event for the previous item does not blank
          // the fields first.
          if (e.getStateChange() == ItemEvent.SELECTED) {
               int index = owner.stockField.getSelectedIndex();
               if (index >= 0) {
                    // The combo index is used unchanged as the form table index, so both must hold
                    // stocks in the same order.
                    Stock x = (Stock) ((BrariZoContext) owner.windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(index);
                    if (x != null) {
                         owner.stockNameField.setText(x.getName());
                         // The suffix shows StockInfoRenderer's index codes for this stock's
                         // securities.
                         owner.stockSuffixField.setText(StockInfoRenderer.getIndexCodes(x.getSecurities()));
                    } else {
                         owner.stockNameField.setText("");
                         owner.stockSuffixField.setText("");
                    }
               } else {
                    // No selection (index -1) leaves name and suffix empty.
                    owner.stockNameField.setText("");
                    owner.stockSuffixField.setText("");

               }
          }

     }
}
