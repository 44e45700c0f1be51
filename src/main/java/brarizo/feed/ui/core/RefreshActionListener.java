/*
 * Forwards every action event to the owning FeedConnectionPanel's dispose method and ignores the
 * event's details.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
   final FeedConnectionPanel owner;

   RefreshActionListener(FeedConnectionPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      owner.dispose();
   }
}
