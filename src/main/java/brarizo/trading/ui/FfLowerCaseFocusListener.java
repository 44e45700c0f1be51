/*
 * Normalises the contra trader text whenever that field loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FfLowerCaseFocusListener extends FocusAdapter {
     final NegDealEntryForm2 owner;

     FfLowerCaseFocusListener(final NegDealEntryForm2 owner) {
          this.owner = owner;
     }

     @Override
     public void focusLost(FocusEvent e) {
          // Trims and then lower-cases in place, so " AbC " becomes "abc", with the default
          // locale's case rules.
          owner.contraTraderField.setText(owner.contraTraderField.getText().trim().toLowerCase());
     }
}
