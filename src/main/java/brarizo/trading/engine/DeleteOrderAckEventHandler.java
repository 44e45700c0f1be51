/*
 * Sets the order carried in the event's order field to status "D" and discards that order's row in
 * the order table, found by id and trade number. Unlike DeleteOrderEventHandler, nothing is sent
 * to the connection.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

class DeleteOrderAckEventHandler extends EventHandler {
	/**
	 * Shared dispatcher providing the log and the trading context whose tables are updated.
	 */
	final TradingEventDispatcher dispatcher;

	DeleteOrderAckEventHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		dispatcher.log.info((new StringBuilder()).append("execute EVENT_DELETEORDER_ACK ").append(
				e.getFields().get(TradingEventDispatcher.ORDER_FIELD).toString()).toString());

		Order om = (Order) e.getFields().get(TradingEventDispatcher.ORDER_FIELD);

		// The final status is "D".
		om.setStatus("RD");

		om.setStatus("D");

		// The deleted order's row is located by (id, trade no) and discarded.
		int rowIndex = dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(
				new String[] {
						om.getId(), om.getTradeNo() });
		dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).discardRow(rowIndex);
	}
}
