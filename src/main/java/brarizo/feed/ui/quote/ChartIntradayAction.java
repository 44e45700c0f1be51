/*
 * Action bound to SelectedQuotePanel: it reads the selected StockSummary from its stock table and
 * opens the "ui.intraday" view with the code under "STOCK". Nothing happens when the row is null.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.StockSummary;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class ChartIntradayAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final SelectedQuotePanel owner;
	
	ChartIntradayAction(SelectedQuotePanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		StockSummary target = (StockSummary)owner.stockTable.getRow(owner.stockTable.getSelectedRow());
		if(target!=null) {
			HashMap map = new HashMap();
			map.put("STOCK", target.getCode());
			owner.windowManager.getViewManager().showViewWithParam("ui.intraday", map);
		}
	}

}
