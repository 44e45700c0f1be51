/*
 * Selects the whole text of the owning window's second server field on focus gain, so new typing
 * replaces the stored value.
 */
package brarizo.feed.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class Server2FocusListener extends FocusAdapter {
   final ChangeConnectionWindow owner;

   Server2FocusListener(ChangeConnectionWindow wnd) {
      owner = wnd;
   }

   @Override
   public void focusGained(FocusEvent evt) {
      owner.server2Field.selectAll();
   }
}
