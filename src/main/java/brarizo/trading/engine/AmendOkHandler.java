/*
 * Handles a successful amend acknowledgement by setting the matching order to status "A", stamping
 * it with the event's amendtime and upserting it into the order table. When no order matches the
 * clordid, it dispatches a refresh.order event instead, carrying that id as orderid and "%" as
 * accountid.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

import java.util.Date;

class AmendOkHandler extends EventHandler {
    final TradingEventDispatcher dispatcher;

    AmendOkHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage p) {
        this.dispatcher.log.info((new StringBuilder("execute EVENT_REQUESTAMEND_OK ")).append(p.getFields().get("clordid").toString()).toString());
        // The lookup key is the clordid with "0" in the second position, which is the slot that
        // holds the trade number in AmendSendFailedHandler's lookups.
        Order order = (Order) this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[] {
                p.getField("clordid"), "0"
        });
        if (order != null) {
            order.setStatus("A");
            order.setAmendSendTime((Date) p.getField("amendtime"));
            this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(order, false, false);
        } else {
            EventMessage msg = new EventMessage("refresh.order");
            msg.putField("accountid", "%");
            msg.putField("orderid", p.getField("clordid"));
            // This is sent through this handler's own TradingEventDispatcher, not through the
            // context's event dispatcher that the data handlers use.
            this.dispatcher.dispatch(msg);
        }
    }
}
