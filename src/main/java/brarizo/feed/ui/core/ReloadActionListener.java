/*
 * Forwards every action event to the owning FeedConnectionPanel's addSocketItem method and ignores
 * the event's details.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener {
   final FeedConnectionPanel owner;

   ReloadActionListener(FeedConnectionPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      owner.addSocketItem();
   }
}
