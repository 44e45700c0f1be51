/*
 * Normalises the neg deal reference when that field loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FsUpperCaseYFocusListener extends FocusAdapter {
     final NegDealEntryPanel owner;

     FsUpperCaseYFocusListener(final NegDealEntryPanel owner) {
          this.owner = owner;
     }

     @Override
     public void focusLost(FocusEvent e) {
          // Trims and upper-cases in place, so " ref9 " becomes "REF9".
          owner.negDealRefField.setText(owner.negDealRefField.getText().trim().toUpperCase());
     }
}
