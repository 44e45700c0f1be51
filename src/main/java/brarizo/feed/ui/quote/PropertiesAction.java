/*
 * Popup action added in NegotiationQuotePanel.afterInit under "Properties". It asks the panel's
 * table to show its properties, so the table must already have been built by createContent.
 */
package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PropertiesAction extends AbstractAction {
   private static final long serialVersionUID = 1L;
   final NegotiationQuotePanel panel;

   PropertiesAction(NegotiationQuotePanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.table.showProperties();
   }
}
