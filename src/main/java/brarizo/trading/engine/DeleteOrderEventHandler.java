/*
 * Sets the order in the event's order field to status "SD", discards its order-table row found by
 * id and trade number, and then passes the same event on to the connection.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

class DeleteOrderEventHandler extends EventHandler {
	/**
	 * Gives access to the log, the order table and the outbound connection.
	 */
	final TradingEventDispatcher dispatcher;

	DeleteOrderEventHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		dispatcher.log.info((new StringBuilder()).append("execute EVENT_DELETEORDER ").append(
				e.getFields().get(TradingEventDispatcher.ORDER_FIELD).toString()).toString());

		Order om = (Order) e.getFields().get(TradingEventDispatcher.ORDER_FIELD);

		// Unlike sending, deleting has no status precondition. The status becomes "SD" before the
		// event goes to the connection.
		om.setStatus("SD");

		int rowIndex = dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(
				new String[] {
						om.getId(), om.getTradeNo() });
		dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).discardRow(rowIndex);

		// Sending comes last, after the local status change and the row discard.
		dispatcher.tradingContext.getConnection().sendEvent(e);
	}
}
