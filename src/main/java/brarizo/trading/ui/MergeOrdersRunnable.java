/*
 * Rebuilds the order list data store from the trade table the same way MergeOrdersQuietRunnable
 * does. It clears the store, merges each row by id and price into a new or existing Order, and
 * fires data-changed after the clear and after the merge. Unlike that variant, it prints any
 * exception and then re-enables the panel's view button.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Order;

class MergeOrdersRunnable implements Runnable {
	final TradeListPanel panel;

	MergeOrdersRunnable(TradeListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		// Clearing first makes each run rebuild from an empty store, instead of adding trade sums
		// onto orders left by a previous run.
		try {
			((BrariZoContext) this.panel.windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.ORDER_LIST_KEY).clearRows();
			((BrariZoContext) this.panel.windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.ORDER_LIST_KEY).fireDataChanged();
			synchronized (this.panel.tradeTable) {
				int rowCount = this.panel.tradeTable.getTableModel().getRowCount();
				for (int i = 0; i < rowCount; i++) {
					Order tradeValue = (Order) this.panel.tradeTable.getRowObject(i);
					Order orderValue = (Order) ((BrariZoContext) this.panel.windowManager)
							.getTradingContext()
							.getDataStore(TradingTableRegistry.ORDER_LIST_KEY)
							.findRow(
									new Object[] {
											tradeValue.getId(),
											tradeValue.getPrice() });

					// A trade with no order for its id and price is copied into a fresh Order;
					// later trades that findRow matches to that order are summed into it.
					if (orderValue == null) {
						Order o = new Order();
						o.fromObject(tradeValue);
						((BrariZoContext) this.panel.windowManager)
								.getTradingContext()
								.getDataStore(TradingTableRegistry.ORDER_LIST_KEY)
								.upsertRow(o, false, false);
					} else {
						orderValue.setVolume(new Double(orderValue.getVolume()
								.doubleValue()
								+ tradeValue.getVolume().doubleValue()));

						orderValue.setLot(new Double(orderValue.getLot()
								.doubleValue()
								+ tradeValue.getLot().doubleValue()));

						orderValue.setDoneVol(new Double(orderValue
								.getDoneVol().doubleValue()
								+ tradeValue.getDoneVol().doubleValue()));

						orderValue.calculate();
					}
				}
			}
			((BrariZoContext) this.panel.windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.ORDER_LIST_KEY).fireDataChanged();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		// This line sits after the try block, so the view button comes back on whether the merge
		// succeeded or failed.
		this.panel.viewButton.setEnabled(true);
	}
}
