/*
 * Fills the quote panel's client name from the account chosen in its client combo when the combo
 * fires a button-one action, then runs the owner's client focus handler; an empty selection or a
 * missing account row clears the name.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;

class ExAccountActionListener implements ActionListener {
     final StockQuotePanel owner;

     ExAccountActionListener(final StockQuotePanel owner) {
          this.owner = owner;
     }

     @Override
     public void actionPerformed(final ActionEvent evt) {
          // Runs only when the modifier bits equal exactly BUTTON1_MASK; any other set, including
          // none, leaves every field untouched.
          if (evt.getModifiers() == InputEvent.BUTTON1_MASK) {
               int index = owner.clientField.getSelectedIndex();
               if (index >= 0) {
                    // The combo's selected index is used directly as the account table row, so the
                    // combo must list accounts in the table's row order.
                    Account x = (Account) ((BrariZoContext) owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(index);
                    if (x != null)
                         owner.clientNameField.setText(x.getName());
                    else
                         owner.clientNameField.setText("");
               } else
                    owner.clientNameField.setText("");
               // Runs whichever branch set the name, passing a null event typed as FocusEvent.
               owner.onClientFocus((FocusEvent) null);
          }
     }
}
