/*
 * Selects all text in the owning panel's socketInput whenever the listened component gains focus,
 * so typing replaces it.
 */
package brarizo.feed.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PrimaryFieldFocusListener extends FocusAdapter {
   final FeedConnectionPanel owner;

   PrimaryFieldFocusListener(FeedConnectionPanel owner) {
      this.owner = owner;
   }

   @Override
   public void focusGained(FocusEvent e) {
      owner.socketInput.selectAll();
   }
}
