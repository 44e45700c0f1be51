/*
 * Keeps the quote panel's client name in step with the client combo, looking the account up at the
 * same index in the account table.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ExAccountItemListener implements ItemListener {
     final StockQuotePanel owner;

     ExAccountItemListener(final StockQuotePanel owner) {
          this.owner = owner;
     }

     @Override
     public void itemStateChanged(final ItemEvent e) {
          // Only SELECTED events count, so the DESELECTED event Swing sends for the old item never
          // clears the name.
          if (e.getStateChange() == ItemEvent.SELECTED) {
               int index = owner.clientField.getSelectedIndex();
               if (index >= 0) {
                    // Index and table row must line up; a null row or no selection (index -1)
                    // leaves the name empty.
                    Account x = (Account) ((BrariZoContext) owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(index);
                    if (x != null)
                         owner.clientNameField.setText(x.getName());
                    else
                         owner.clientNameField.setText("");
               } else
                    owner.clientNameField.setText("");
          }

     }
}
