package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.OrderLP;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Vector;

/**
 * Loads liquidity-provider orders from newline-separated records whose fields are split on "|".
 */
class LpOrderDataHandler extends EventHandler {
	LpOrderDataHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	final TradingEventDispatcher dispatcher;
	@Override
	public void handle(EventMessage eventmessage) {
		dispatcher.log.info("execute EVENT_DATAORDER_LP_SIMPLE");
		String s = (String) eventmessage.getField(TradingEventDispatcher.CALLBACK_EVENT);
		String s1 = (String) eventmessage.getField(TradingEventDispatcher.CALLBACK_PARAM);
		boolean flag = ((Boolean) eventmessage.getField(TradingEventDispatcher.CLEAR_TABLE)).booleanValue();
		byte abyte0[] = (byte[]) eventmessage.getField(TradingEventDispatcher.DATA);
		HashMap hashmap = new HashMap(1);
		hashmap.put(TradingEventDispatcher.CALLBACK_PARAM, s1);
		// The callback event is published before the payload is examined, including when the
		// payload is null.
		dispatcher.tradingContext.getEventBus().dispatch(new EventMessage(s, hashmap));
		if (abyte0 != null) {
			if (flag)
				dispatcher.tradingContext.getDataStore().getRowTable(TradingTableRegistry.ORDER_LP_KEY).clearRows();
			String s2 = new String(abyte0);
			dispatcher.log.info((new StringBuilder("data EVENT_DATAORDER_LP_SIMPLE ")).append(s2).toString());
			// A payload containing "error" anywhere is dropped as a whole.
			if (s2 != null && !s2.contains("error")) {
				try {
					String as[] = s2.split("\n");
					SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
					Vector vector = new Vector();
					for (String s3 : as) {
						// Blank lines, such as the one after a trailing newline, are skipped.
						if (s3.isEmpty())
							continue;
						String as1[] = s3.split("\\|");
						OrderLP orderlp;
						try {
							orderlp = new OrderLP(as1, simpledateformat);
						} catch (Exception exception) {
							// A malformed record is skipped so the remaining records are still loaded.
							exception.printStackTrace();
							continue;
						}
						vector.add(orderlp);
						dispatcher.tradingContext.getSettings().getEngine().markLinkedOrders(orderlp);
					}
					dispatcher.tradingContext.getDataStore().getRowTable(TradingTableRegistry.ORDER_LP_KEY).insertRows(vector);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}
}
