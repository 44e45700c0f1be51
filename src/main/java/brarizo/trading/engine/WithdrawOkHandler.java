/*
 * Confirms a withdraw. The order found by client order id with trade number "0" is marked "W",
 * given the event's withdraw send time and upserted. Its contra order, if one is named and present
 * in the table, gets the same treatment. If the order is not found, a "refresh.order" event for
 * all accounts is dispatched instead.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

import java.util.Date;

class WithdrawOkHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    WithdrawOkHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage ev) {
        Order order = (Order) dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[]{ev.getField("clordid"), "0"});
        // The order is looked up before logging, so a missing order is logged as null.
        dispatcher.log.info("execute EVENT_WITHDRAWORDER_OK " + ev.getFields().get("clordid").toString() + ":" + order + ":");
        if (order != null) {
            order.setStatus("W");
            order.setWithdrawSendTime((Date) ev.getField("withdrawsendtime"));
            dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(order, false, false);

            if (!order.getOrderIDContra().equals("")) {
                // The contra row is matched by contra id and this order's trade number, and an
                // index of -1 skips it.
                int idx = dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[]{order.getOrderIDContra(), order.getTradeNo()});
                if (idx > -1) {
                    Order orderContra = (Order) dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).getRow(idx);
                    orderContra.setStatus("W");
                    orderContra.setWithdrawSendTime((Date) ev.getField("withdrawsendtime"));
                    dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(orderContra, false, false);
                }
            }

        }
        else {
            EventMessage refreshOrder = new EventMessage("refresh.order");
            refreshOrder.putField("accountid", "%"); // all
            refreshOrder.putField("orderid", ev.getField("clordid"));
            dispatcher.dispatch(refreshOrder);
        }
    }
}
