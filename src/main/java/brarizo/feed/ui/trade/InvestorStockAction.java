package brarizo.feed.ui.trade;

import brarizo.feed.model.OrderRecord4;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class InvestorStockAction extends AbstractAction {
	InvestorStockAction(TimeTradePanel panel) {
		owner = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tradeTable selection, where the popup opens, gives the row; a null row opens
		// nothing.
		OrderRecord4 row = (OrderRecord4) owner.tradeTable.getRow(owner.tradeTable
				.getSelectedRow());
		if (row != null) {
			HashMap map = new HashMap();
			// The investor window gets the stock code, read from getActionType, under key STOCK.
			map.put("STOCK", row.getActionType());
			owner.windowManager.getViewManager().showViewWithParam("ui.investor.stock",
					map);
		}
	}

	private static final long serialVersionUID = 1L;
	final TimeTradePanel owner;
}
