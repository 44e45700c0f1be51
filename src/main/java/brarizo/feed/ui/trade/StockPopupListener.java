/*
 * On mouse release, opens the window's popup menu at the pointer, but only for a double click that
 * the platform does not report as a popup trigger; other releases do nothing.
 */
package brarizo.feed.ui.trade;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StockPopupListener extends MouseAdapter {
   final LiveTradeByStockWindow owner;

   StockPopupListener(LiveTradeByStockWindow window) {
      this.owner = window;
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
