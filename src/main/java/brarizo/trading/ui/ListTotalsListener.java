/*
 * On each list event, logs the source list size and walks every Order, counting it and adding its
 * lot and its volume times price into local totals.
 */
package brarizo.trading.ui;

import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;

/**
 * memantau perubahan di sourcelist dan menghitung total lot dan nilai
 */
public class ListTotalsListener implements ListEventListener {
	final TradeListPanel panel;

	protected ListTotalsListener(TradeListPanel panel) {
		this.panel = panel;
	}

	public void listChanged(ListEvent event) {
		this.panel.logger.info("listevent change "
				+ event.getSourceList().size());

		double count = 0.0D;
		double netPurchase = 0.0D;
		double totalPurchase = 0.0D;
		double netSales = 0.0D;
		double totalSales = 0.0D;

		double lot = 0.0D;
		double value = 0.0D;
		int size = event.getSourceList().size();

		for (int i = 0; i < size; i++) {
			Order o = (Order) event.getSourceList().get(i);
			count += 1.0D;

			double localLot = o.getLot();
			double localValue = o.getVolume() * o.getPrice();
			// override by board
			if (o.getBoard().equals("NG")) {
				// NG-board orders take their lot from volume divided by TradeUtils.defaultSize
				// instead of getLot, so with a defaultSize of 500, a volume of 2500 counts as 5
				// lots. The value formula is the same on every board.
				localLot = o.getVolume()
						/ TradeUtils.defaultSize.intValue();
				localValue = o.getVolume() * o.getPrice();
			}
			lot += localLot;

			value += localValue;
		}
	}
}
