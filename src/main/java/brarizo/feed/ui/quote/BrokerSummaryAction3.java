package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

/*
 * Action untuk membuka Broker Summary berdasarkan STOCK.
 *
 * Fungsi:
 * - Publish ke ViewManager topic "broker.summary".
 */
class BrokerSummaryAction3 extends AbstractAction {
  private static final long serialVersionUID = 1L;
  final BestQuotePanel panel;

  BrokerSummaryAction3(BestQuotePanel panel) {
    this.panel = panel;
  }

  @SuppressWarnings("unchecked")
  public void actionPerformed(ActionEvent e) {
    HashMap item = new HashMap();
	// Uses the panel's stock code as it is when the action fires, under the uppercase key "STOCK".
	item.put("STOCK", panel.stockCode);
    
    panel.windowManager.getViewManager().showViewWithParam("broker.summary", item);
  }
}
