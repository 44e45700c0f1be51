/*
 * Applies an incoming withdraw request to the order table. The order named by the message's
 * ClOrdID is set to status "w", stamped with the withdraw time, user and terminal from custom
 * tags, mirrored into its update fields, and saved back. If the order is not in the table, a
 * "refresh.order" event for that ClOrdID is dispatched instead. Any failure is only logged.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;

import quickfix.Message;
import quickfix.field.ClOrdID;

class WithdrawRequestHandler2
    extends EventHandler
{

    final TradingEventDispatcher dispatcher;

    WithdrawRequestHandler2(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

	
	@Override
	public void handle(EventMessage event) {
		dispatcher.log.info((new StringBuilder("execute EVENT_RECEIVEWITHDRAWREQ ")).append(event.getFields().get(TradingEventDispatcher.PARAM_MESSAGE).toString()).toString());
        try
        {
            Message message = (Message)event.getField(TradingEventDispatcher.PARAM_MESSAGE);
            // Unlike the amend handler, this lookup uses the request's ClOrdID rather than
            // OrigClOrdID, with "0" as the second key part.
            Order order = (Order)dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[] {
                message.getField(new ClOrdID()).getValue(), "0"
            });
            if(order != null)
            {
                order.setStatus("w");
                // custom tags: withdraw time, user and terminal
                order.setWithdrawTime(TradeUtils.toDate(message.getUtcTimeStamp(666671)));
                order.setWithdrawBy(message.getString(666677));
                order.setWithdrawTerminal(message.getString(666679));
                // The update fields copy the withdraw values, so the row's last-update user, date
                // and terminal match this request.
                order.setUpdateBy(order.getWithdrawBy());
                order.setUpdateDate(order.getWithdrawTime());
                order.setTerminalId(order.getWithdrawTerminal());
                dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new Object[] {
                    order.getId(), order.getTradeNo()
                });
                dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(order, false, false);
            } else
            {
                // Sends the same refresh form as the amend handler: "%" as the account id and the
                // request's ClOrdID as the order id.
                EventMessage refreshEvent = new EventMessage("refresh.order");
                refreshEvent.putField("accountid", "%");
                refreshEvent.putField("orderid", message.getField(new ClOrdID()).getValue());
                dispatcher.dispatch(refreshEvent);
            }
        }
        catch(Exception ex)
        {
            // Unlike the amend handler, the exception is only logged, not printed to stderr.
            dispatcher.log.warn(TradeUtils.stackTraceToString(ex));
        }
    }
}
