/*
 * Forwards any action event to the owning panel's scroll menu item by clicking it
 * programmatically, so that item's own action handles it.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScrollMenuClickAction implements ActionListener {
   final LiveTradeByStockPanel owner;

   ScrollMenuClickAction(LiveTradeByStockPanel panel) {
      this.owner = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.owner.scrollMenuItem.doClick();
   }
}
