/*
 * Rolls back the order rows touched by a failed amend request. The new order (clordid) is marked
 * "R", unlinked from its predecessor and given the event's description as its note. The old order
 * (oldclordid) takes the event's status and loses its pending-amend fields. When either row is not
 * in the order table, or the status is "8", a "refresh.order" event for that order id is
 * dispatched instead, so the row is reloaded rather than patched.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

class AmendFailedEventHandler extends EventHandler {
	final TradingEventDispatcher dispatcher;

	AmendFailedEventHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		dispatcher.log.info((new StringBuilder()).append("execute EVENT_REQUESTAMEND_FAILED ").append(
				e.getFields().get("clordid").toString()).toString());
		Order o;
		// Order rows are keyed by order id plus trade number, and trade number "0" selects the
		// order row itself rather than one of its match rows.
		o = (Order) dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(
				new Object[] { e.getField("clordid"), "0" });
		if (o != null) {
			o.setStatus("R");
			o.setPrevMarketOrderId("");
			o.setPrevOrderId("");
			o.setNote((String) e.getFields().get("description"));
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(o, false, false);
		} else {
			EventMessage re = new EventMessage("refresh.order");
			re.putField("accountid", "%");
			re.putField("orderid", e.getField("clordid"));
			dispatcher.dispatch(re);
		}

		o = (Order) dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(
				new Object[] { e.getField("oldclordid"), "0" });
		if (o != null) {
			// With status "8" the old order is not rolled back locally; a refresh of it is
			// requested instead.
			if (e.getFields().get("status").toString().equals("8")) {
				dispatcher.log.info((new StringBuilder()).append("refresh order cancel amend ").append(
						e.getField("clordid")).toString());
				EventMessage re = new EventMessage("refresh.order");
				re.putField("accountid", "%");
				re.putField("orderid", e.getField("oldclordid"));
				dispatcher.dispatch(re);
			} else {
				o.setStatus(e.getFields().get("status").toString());
				o.setAmendBy("");
				o.setAmendTerminal("");
				o.setAmendTime(null);
				o.setNextMarketOrderId("");
				o.setNextOrderId("");
				dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(o, false, false);
			}
		} else {
			EventMessage re = new EventMessage("refresh.order");
			re.putField("accountid", "%");
			re.putField("orderid", e.getField("oldclordid"));
			dispatcher.dispatch(re);
		}
	}
}
