/*
 * When the combo box fires, looks up the entered text in column 1 of the KEY_32 filter model. On a
 * match, sets the window's stockFilter to that row's action type, which matchesFilter then checks
 * for each incoming record. When nothing matches, the previous filter stays in force.
 */
package brarizo.feed.ui.trade;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ActionMessage2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockSelectionListener implements ActionListener {
   final LiveTradeWindow owner;

   StockSelectionListener(LiveTradeWindow window) {
      this.owner = window;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      String entered = this.owner.stockCombo.getEnteredText();
      ActionMessage2 match = (ActionMessage2)((BrariZoContext)this.owner.windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_32).findRowByColumns(new Object[]{entered}, new int[]{1});
      if(match != null) {
         this.owner.stockFilter = match.getActionType();
      }

   }
}
