/*
 * Asks the view manager for "ui.company.profile" with the panel's stock code. Any exception from
 * building or sending that request is caught here and shown to the user as a message, so it never
 * reaches the caller.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.dialogs.AppUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

/**
 * Opens the company profile view for the panel's current stock, passed under the key STOCK.
 */
class CompanyProfileAction extends AbstractAction {
   private static final long serialVersionUID = 1L;
   final BestQuotePanel panel;

   CompanyProfileAction(BestQuotePanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      try {
         HashMap params = new HashMap();
         params.put("STOCK", this.panel.stockCode);
         this.panel.windowManager.getViewManager().showViewWithParam("ui.company.profile", params);
      } catch (Exception e) {
         // The dialog gets no parent component.
         AppUtils.showMessage("cannot open Browser", (Component)null);
      }

   }
}
