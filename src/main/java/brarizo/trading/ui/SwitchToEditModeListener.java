/*
 * When fired, enables the split lot field and disables the split count field and random checkbox,
 * leaving only lot-size splitting editable.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SwitchToEditModeListener implements ActionListener {
   SwitchToEditModeListener(UIEntryOrderWithDelayed owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      this.owner.splitValueField.setEnabled(false);
      this.owner.splitLotField.setEnabled(true);
      this.owner.randomCheckBox.setEnabled(false);
   }

   final UIEntryOrderWithDelayed owner;
}
