/*
 * Recalculates the entry form's amount each time the watched field loses focus, so an edited value
 * is reflected once the user moves on.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FfRefreshFocusListener extends FocusAdapter {
     final NegDealEntryForm2 owner;

     FfRefreshFocusListener(final NegDealEntryForm2 owner) {
          this.owner = owner;
     }

     @Override
     public void focusLost(final FocusEvent e) {
          owner.recalcAmount();
     }
}
