/*
 * Any action event from its source calls the panel's resetForm; the event's details are not
 * inspected.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FsSubmitActionListener implements ActionListener {
     final NegDealEntryPanel owner;

     FsSubmitActionListener(final NegDealEntryPanel owner) {
          this.owner = owner;
     }

     @Override
     public void actionPerformed(ActionEvent e) {
          owner.resetForm();
     }
}
