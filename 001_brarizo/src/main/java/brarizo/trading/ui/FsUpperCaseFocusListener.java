package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Trims and upper-cases the account text when the field loses focus.
 */
class FsUpperCaseFocusListener extends FocusAdapter {
     final NegDealEntryPanel owner;

     FsUpperCaseFocusListener(NegDealEntryPanel owner) {
          this.owner = owner;
     }

     @Override
     public void focusLost(FocusEvent e) {
          // The text is written back through the editor field, so a typed value is normalised in
          // place.
          owner.accountField.getEditorField().setText(owner.accountField.getEditorText().trim().toUpperCase());
     }
}
