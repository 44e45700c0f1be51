/*
 * Upper-cases the panel's contra broker entry when that field loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FsUpperCaseFocusListener extends FocusAdapter {
     final NegDealEntryPanel owner;

     FsUpperCaseFocusListener(NegDealEntryPanel owner) {
          this.owner = owner;
     }

     @Override
     public void focusLost(FocusEvent e) {
          // Reads the entered text and writes it back through the editor field, so " ab " becomes
          // "AB".
          owner.contraBrokerField.getEditorField().setText(owner.contraBrokerField.getEnteredText().trim().toUpperCase());
     }
}
