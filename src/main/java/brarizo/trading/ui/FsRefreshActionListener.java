/*
 * Any action event from its source calls the panel's sendOrder; the event's modifiers and details
 * are not inspected.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FsRefreshActionListener implements ActionListener {
     final NegDealEntryPanel owner;

     FsRefreshActionListener(final NegDealEntryPanel owner) {
          this.owner = owner;
     }

     @Override
     public void actionPerformed(ActionEvent e) {
          owner.sendOrder();
     }
}
