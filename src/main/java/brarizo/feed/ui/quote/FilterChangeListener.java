/*
 * Reacts to the negotiation panel's filter combo. It looks up the entered text in column 1 of the
 * feed context's KEY_32 filter model and sets the found row's action type as the header's index
 * group.
 */
package brarizo.feed.ui.quote;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ActionMessage2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterChangeListener implements ActionListener {
   final NegotiationQuotePanel panel;

   FilterChangeListener(NegotiationQuotePanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      String text = this.panel.filterCombo.getEnteredText();
      ActionMessage2 action = (ActionMessage2)((BrariZoContext)this.panel.windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_32).findRowByColumns(new Object[]{text}, new int[]{1});
      // Text with no matching row leaves the current index group unchanged.
      if (action != null) {
         this.panel.header.setIndexGroup(action.getActionType());
      }

   }
}
