/*
 * Handles a withdraw failure reported for a client order id. The order is looked up in the order
 * table by that id with trade number "0". If it is absent, a "refresh.order" event for all
 * accounts is dispatched. Orders already in status "8", "R" or "RD" are left alone. Otherwise a
 * reported status of "8" triggers the same refresh, and any other status is written back with the
 * withdraw stamps cleared.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

class WithdrawFailedHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    WithdrawFailedHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage ev) {
        dispatcher.log.info("execute EVENT_WITHDRAWORDER_FAILED " + ev.getFields().get("clordid").toString());
        Order order = (Order) dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[]{ev.getField("clordid"), "0"});
        if (order != null) {

            if ((order.getStatus().equals("8") == false)
                    && (order.getStatus().equals("R") == false)
                    && (order.getStatus().equals("RD") == false)) {
                // For example, a local order in "SW" that receives status "8" is refreshed rather
                // than overwritten.
                if (ev.getFields().get("status").toString().equals("8")) {
                    dispatcher.log.info("refresh order for " + ev.getField("clordid") + " status=" + ev.getFields().get("status").toString());
                    EventMessage refreshOrder = new EventMessage("refresh.order");
                    refreshOrder.putField("accountid", "%"); // all
                    refreshOrder.putField("orderid", ev.getField("clordid"));

                    dispatcher.dispatch(refreshOrder);
                }
                else {
                    // The reported status replaces the local one, and the withdraw time, user and
                    // terminal are cleared before the row is upserted.
                    order.setStatus(ev.getFields().get("status").toString());
                    order.setWithdrawTime(null);
                    order.setWithdrawBy("");
                    order.setWithdrawTerminal("");
                    dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(order, false, false);
                }
            }
            else {
                dispatcher.log.info("ignored because order has beed rejected");
            }
        }
        else {
            //refresh entry
            EventMessage refreshOrder = new EventMessage("refresh.order");
            refreshOrder.putField("accountid", "%"); // all
            refreshOrder.putField("orderid", ev.getField("clordid"));

            dispatcher.dispatch(refreshOrder);
        }
    }
}
