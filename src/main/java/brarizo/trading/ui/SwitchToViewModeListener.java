/*
 * When fired, enables the split count field and random checkbox and disables the split lot field,
 * the reverse of SwitchToEditModeListener.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SwitchToViewModeListener implements ActionListener {
   SwitchToViewModeListener(UIEntryOrderWithDelayed owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      this.owner.splitValueField.setEnabled(true);
      this.owner.splitLotField.setEnabled(false);
      this.owner.randomCheckBox.setEnabled(true);
   }

   final UIEntryOrderWithDelayed owner;
}
