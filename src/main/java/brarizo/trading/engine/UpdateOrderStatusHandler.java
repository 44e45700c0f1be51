/*
 * Recomputes the status of a known order from its volume and remaining balance and copies it onto
 * the linked contra row. When the order is not in the ORDER_KEY store, it dispatches a refresh
 * request for it instead. Any Exception raised along the way is caught and logged as a stack trace
 * rather than passed to the caller.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;

class UpdateOrderStatusHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    UpdateOrderStatusHandler(TradingEventDispatcher engine) {
        dispatcher = engine;
    }

    @Override
    public void handle(EventMessage event) {
        try{
        dispatcher.log.info("execute EVENT_UPDATE_STATUS " + event.getFields().get("clordid").toString());
        // The lookup key is the clordid field plus the trade number "0".
        Order order = (Order) dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).findRow(new Object[]{event.getField("clordid"), "0"});
        if (order != null) {
            // Equal volume and balance gives "O", a balance of zero or less gives "M", and
            // anything else gives "P". For example, volume 100 with balance 100 is "O", balance 40
            // is "P" and balance 0 is "M". A zero-volume order with zero balance is "O" because
            // the first test wins.
            order.setStatus(order.getVolume().doubleValue() == order.getBalVol().doubleValue() ? "O" : (order.getBalVol().doubleValue() <= 0 ? "M" : "P"));
            int index = dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[]{order.getId(), order.getTradeNo()});
            dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).fireRowsUpdated(index);
            if (!order.getOrderIDContra().equals("")) {
                Order _o;
                index = dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[]{order.getOrderIDContra(), order.getTradeNo()});
                if (index > -1) {
                    _o = ((Order) dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).getRow(index));
                    // The contra's status is computed from the main order's volumes, not its own.
                    _o.setStatus(order.getVolume().doubleValue() == order.getBalVol().doubleValue() ? "O" : (order.getBalVol().doubleValue() <= 0 ? "M" : "P"));
                    dispatcher.tradingContext.getTables().getStore(TradingTableRegistry.ORDER_KEY).fireRowsUpdated(index);
                }
            }
        } else {
            // order not known locally: ask for a refresh of it
            EventMessage _refresh = new EventMessage("refresh.order");
            _refresh.putField("accountid", "%");
            _refresh.putField("orderid", event.getField("clordid"));
            dispatcher.dispatch(_refresh);
        }
        }catch(Exception er){
            dispatcher.log.error(TradeUtils.stackTraceToString(er));
        }
    }
}
