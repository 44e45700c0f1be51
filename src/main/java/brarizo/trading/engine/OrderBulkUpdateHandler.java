/*
 * Checks the FIX messages in a bulk order update event and falls back to a refresh on error. It
 * reads the Vector of EventMessages under TRADING_LIMIT_FIX5_KEY and takes OrdStatus (tag 39) from
 * each message's FIX message. Any exception in that loop dispatches a "refresh.order" event, with
 * the order id from field "11" and account "%", then logs the stack trace. A missing vector, a
 * wrong element type or a missing tag 39 all cause that exception.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;

import java.util.Vector;

import quickfix.Message;

class OrderBulkUpdateHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    OrderBulkUpdateHandler(TradingEventDispatcher tradingEventDispatcher) {
        dispatcher = tradingEventDispatcher;
    }

    @Override
    public void handle(final EventMessage eventmessage) {
        dispatcher.log.info("EVENT_ORDER_BULK_UPDATE " + eventmessage.getFields().size());
        // The order id is read before the try so the catch block can put it into the refresh
        // event; it is null when the event has no field "11".
        final String orderId = (String) eventmessage.getFields().get("11");
        try {
            final Vector messages = (Vector) eventmessage.getFields().get(TradingEventDispatcher.TRADING_LIMIT_FIX5_KEY);
            EventMessage temp;
            Message ms;
            final Order ord = new Order();
            for (final Object item : messages) {
                temp = (EventMessage) item;
                ms = (Message) temp.getField(TradingEventDispatcher.TRADING_LIMIT_FIX5_KEY);
                // a message without OrdStatus (39) ends in the refresh below
                ms.getString(39);
            }

        } catch (Exception ex) {
            // The "%" account id and the order id together ask for that one order to be refreshed
            // across accounts.
            final EventMessage eventmsg = new EventMessage("refresh.order");
            eventmsg.putField("accountid", "%");
            eventmsg.putField("orderid", orderId);
            dispatcher.dispatch(eventmsg);
            dispatcher.log
                    .error("error on EVENT_ORDER_BULK_UPDATE " + TradeUtils.stackTraceToString(ex));
        }
    }
}
