/*
 * Selects all text in the owning panel's queueInput whenever the listened component gains focus,
 * so typing replaces it.
 */
package brarizo.feed.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SecondaryFieldFocusListener extends FocusAdapter {
   final FeedConnectionPanel owner;

   SecondaryFieldFocusListener(FeedConnectionPanel owner) {
      this.owner = owner;
   }

   @Override
   public void focusGained(FocusEvent e) {
      owner.queueInput.selectAll();
   }
}
