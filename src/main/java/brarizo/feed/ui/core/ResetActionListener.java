/*
 * Forwards every action event to the owning FeedConnectionPanel's removeSocketItem method and
 * ignores the event's details.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {
   final FeedConnectionPanel owner;

   ResetActionListener(FeedConnectionPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      owner.removeSocketItem();
   }
}
