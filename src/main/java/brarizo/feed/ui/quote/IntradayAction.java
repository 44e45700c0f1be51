/*
 * Swing action that opens the "ui.intraday" view, passing the panel's current stockCode under
 * "STOCK". The code is read when clicked, so it tracks stock changes.
 */
package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class IntradayAction extends AbstractAction {
   private static final long serialVersionUID = 1L;
   final BestQuotePanel panel;

   IntradayAction(BestQuotePanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      HashMap params = new HashMap();
      params.put("STOCK", this.panel.stockCode);
      this.panel.windowManager.getViewManager().showViewWithParam("ui.intraday", params);
   }
}
