/*
 * Loads liquidity-provider orders from newline-separated, pipe-delimited text into the LP order
 * table. The callback event is dispatched first. Then, when data is present, the table is
 * optionally cleared, one OrderLP is built per non-empty line, the order manager marks linked
 * orders for each, and all parsed rows are inserted in one batch.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.OrderLP;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Vector;

class LpOrderDataHandler extends EventHandler {
	LpOrderDataHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	final TradingEventDispatcher dispatcher;
	@Override
	public void handle(EventMessage eventmessage) {
		dispatcher.log.info("execute EVENT_DATAORDER_LP_SIMPLE");
		String callbackEvent = (String) eventmessage.getField(TradingEventDispatcher.CALLBACK_EVENT);
		String callbackParam = (String) eventmessage.getField(TradingEventDispatcher.CALLBACK_PARAM);
		boolean clearTable = ((Boolean) eventmessage.getField(TradingEventDispatcher.CLEAR_TABLE)).booleanValue();
		byte data[] = (byte[]) eventmessage.getField(TradingEventDispatcher.DATA);
		HashMap hashmap = new HashMap(1);
		hashmap.put(TradingEventDispatcher.CALLBACK_PARAM, callbackParam);
		dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(callbackEvent, hashmap));
		if (data != null) {
			if (clearTable)
				dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ORDER_LP_KEY).clearRows();
			// The bytes are read as plain text with the platform charset and are not inflated.
			String text = new String(data);
			dispatcher.log.info((new StringBuilder("data EVENT_DATAORDER_LP_SIMPLE ")).append(text).toString());
			if (text != null && !text.contains("error")) {
				try {
					String lines[] = text.split("\n");
					// One formatter is shared by every OrderLP built from this message.
					SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
					Vector vector = new Vector();
					for (String line : lines) {
						if (line.isEmpty())
							continue;
						String fields[] = line.split("\\|");
						OrderLP orderlp;
						try {
							orderlp = new OrderLP(fields, simpledateformat);
						} catch (Exception exception) {
							// A malformed record is skipped so the remaining records are still loaded.
							exception.printStackTrace();
							continue;
						}
						vector.add(orderlp);
						// Linked orders are marked while parsing, before the batch insert, so
						// marking already happened even if the insert fails.
						dispatcher.tradingContext.getConnection().getOrderManager().markLinkedOrders(orderlp);
					}
					// insertRows is called even when no line parsed.
					dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ORDER_LP_KEY).insertRows(vector);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}
}
