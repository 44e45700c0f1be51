/*
 * Normalises the order id confirm text when that field loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FfUpperCaseZFocusListener extends FocusAdapter {
     final NegDealEntryForm2 owner;

     FfUpperCaseZFocusListener(final NegDealEntryForm2 owner) {
          this.owner = owner;
     }

     @Override
     public void focusLost(FocusEvent e) {
          // Trims and upper-cases in place, so " x1y " becomes "X1Y".
          owner.orderIdConfirmField.setText(owner.orderIdConfirmField.getText().trim().toUpperCase());
     }
}
