/*
 * Forwards any action event to the owning panel's edit menu item by clicking it programmatically,
 * so that item's own action does the work.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstMenuClickAction implements ActionListener {
   final LiveTradeByStockPanel owner;

   FirstMenuClickAction(LiveTradeByStockPanel panel) {
      this.owner = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.owner.editMenuItem.doClick();
   }
}
