/*
 * On each list event, walks the whole source list rather than just the changed entries, computing
 * a row count, the sum of lots and the sum of volume times price, and writes these to the panel's
 * count, lot and value fields.
 */
package brarizo.trading.ui;

import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import brarizo.trading.model.Order;

/**
 * memantau perubahan di sourcelist untuk update display data statistic
 */
public class ListSummaryListener implements ListEventListener {
	final TradeListPanel panel;

	protected ListSummaryListener(TradeListPanel panel) {
		this.panel = panel;
	}

	public void listChanged(ListEvent event) {
		double count = 0.0D;
		double lot = 0.0D;
		double value = 0.0D;
		int size = event.getSourceList().size();

		for (int i = 0; i < size; i++) {
			Order o = (Order) event.getSourceList().get(i);
			count += 1.0D;
			lot += o.getLot();
			// A volume of 1000 at price 250 adds 250000; an empty list leaves all three fields at
			// zero.
			value += o.getVolume() * o.getPrice();
		}
		this.panel.summaryCountField.setValue(new Double(count));
		this.panel.summaryLotField.setValue(new Double(lot));
		this.panel.summaryValueField.setValue(new Double(value));
	}
}
