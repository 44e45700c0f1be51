/*
 * Opens the owning panel's popup menu at the pointer on mouse release, but only for a double click
 * that the platform does not report as a popup trigger; every other release is ignored.
 */
package brarizo.feed.ui.trade;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListPopupListener extends MouseAdapter {
   final LiveTradeByStockPanel owner;

   ListPopupListener(LiveTradeByStockPanel panel) {
      this.owner = panel;
   }

   @Override
   public void mouseReleased(MouseEvent event) {
      if(!event.isPopupTrigger()) {
         if(event.getClickCount() == 2) {
            this.owner.popupMenu.show(event.getComponent(), event.getX(), event.getY());
         }

      }
   }
}
