/*
 * Recalculates the panel's amount each time the watched field loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FsReloadFocusListener extends FocusAdapter {
     final NegDealEntryPanel owner;

     FsReloadFocusListener(final NegDealEntryPanel owner) {
          this.owner = owner;
     }

     @Override
     public void focusLost(FocusEvent e) {
          owner.updateAmount();
     }
}
