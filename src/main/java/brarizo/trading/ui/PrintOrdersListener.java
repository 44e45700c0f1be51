/*
 * Selected rows go into a Hashtable from key to order and a Vector of the same keys. After the
 * keys are sorted, the orders are pulled back out in key order and exported; an empty selection
 * shows a message instead.
 */
package brarizo.trading.ui;

import ca.odell.glazedlists.EventList;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.trading.model.Order;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Prints the selected trades, through the trade list report, sorted by a text key of trading id,
 * stock, side, market order id and trade number.
 */
class PrintOrdersListener implements ActionListener {
	final TradeListPanel panel;

	PrintOrdersListener(TradeListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		EventList rows = this.panel.tradeTable.getSelectedData();
		Hashtable dataTab = new Hashtable(100);
		Vector sortTab = new Vector(100);
		for (Iterator i = rows.iterator(); i.hasNext();) {
			Order o = (Order) i.next();
			// The key joins the fields with no separator and sorts as text, so with equal leading
			// parts, trade number "10" comes before "9". Two selections with the same key leave
			// two sort entries that both fetch the later order.
			sortTab.addElement(o.getTradingId() + o.getStock() + o.getBOS()
					+ o.getMarketOrderId() + o.getTradeNo());

			dataTab.put(o.getTradingId() + o.getStock() + o.getBOS()
					+ o.getMarketOrderId() + o.getTradeNo(), o);

			String scode = o.getTradingId() + o.getStock() + o.getBOS()
					+ o.getMarketOrderId() + o.getTradeNo();
		}

		Collections.sort(sortTab);

		if (!sortTab.isEmpty()) {
			Vector tab = new Vector();
			for (int j = 0; j < sortTab.size(); j++) {
				tab.add((Order) dataTab.get((String) sortTab.elementAt(j)));
			}
			this.panel.orderReport.exportTrades(tab);
		} else {
			AppUtils.showMessage("Please select trade order to print ",
					(Component) null);
		}
	}
}
