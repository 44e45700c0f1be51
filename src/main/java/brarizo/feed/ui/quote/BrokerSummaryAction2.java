/*
 * Menu action of the quote summary panel: it takes the table's selected StockSummary and opens the
 * "broker.summary" view, passing the stock code under "STOCK". Nothing opens when getRow yields
 * null.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.StockSummary;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class BrokerSummaryAction2 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final QuoteSummaryPanel owner;
	BrokerSummaryAction2(QuoteSummaryPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		StockSummary target = (StockSummary)owner.table.getRow(owner.table.getSelectedRow());
		if(target!=null) {
			HashMap map = new HashMap();
			map.put("STOCK", target.getCode());
			owner.windowManager.getViewManager().showViewWithParam("broker.summary", map);
		}
	}

}
