/*
 * Forwards every action event to the owning FeedConnectionPanel's saveAndClose method and ignores
 * the event's details.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener {
   final FeedConnectionPanel owner;

   ApplyActionListener(FeedConnectionPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      owner.saveAndClose();
   }
}
