/*
 * Applies an incoming amend request to the order table. The order named by the message's
 * OrigClOrdID is marked "a" and stamped with the amend time, user and terminal. When its account
 * row is found, a replacement order is copied from it, given the new price, quantity and ClOrdID,
 * and linked to it in both directions. When the original order is not in the table, a
 * "refresh.order" event is dispatched instead. Every failure is caught, printed and logged, so the
 * handler never throws back to the dispatcher.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;

import quickfix.Message;
import quickfix.field.ClOrdID;
import quickfix.field.OrderQty;
import quickfix.field.OrigClOrdID;
import quickfix.field.Price;

class AmendRequestHandler2
    extends EventHandler
{

    /**
     * Supplies the log, the trading context that holds the order and account tables, and
     * dispatch() for follow-up events.
     */
    final TradingEventDispatcher dispatcher;

    AmendRequestHandler2(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }
	
	@Override
	public void handle(EventMessage event) {
		dispatcher.log.info((new StringBuilder("execute EVENT_RECEIVEAMENDREQ ")).append(event.getFields().get(TradingEventDispatcher.PARAM_MESSAGE).toString()).toString());
        try
        {
            Message message = (Message)event.getField(TradingEventDispatcher.PARAM_MESSAGE);
            // The key pairs the original ClOrdID with "0" in the second slot, the slot that the
            // withdraw handler fills from getTradeNo() on the same table.
            Order order = (Order)dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[] {
                message.getField(new OrigClOrdID()).getValue(), "0"
            });
            if(order != null)
            {
                // custom tags: amend time, user and terminal
                order.setAmendTime(TradeUtils.toDate(message.getUtcTimeStamp(666671)));
                // If this tag or any tag read below is missing, the getter throws and control
                // jumps to the catch. Fields already set on the order object stay set, but no row
                // is upserted for this call.
                order.setAmendBy(message.getString(666677));
                order.setAmendTerminal(message.getString(666679));
                order.setStatus("a");
                order.setUpdateBy(order.getAmendBy());
                order.setUpdateDate(order.getAmendTime());
                order.setTerminalId(order.getAmendTerminal());
                String accId = order.getAccId();
                // The account is matched on the order's account id in column 0. Without it, no
                // replacement is created and only the old order is saved with status "a".
                Account account = (Account)dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] {
                    accId
                }, new int[] {
                    0
                });
                dispatcher.log.info((new StringBuilder()).append("is acc nul ").append(account).toString());
                if(account != null)
                {
                    // the replacing order takes over the old one's data
                    Order order2 = new Order();
                    // Starting from a copy of the old order's data keeps its other fields, so the
                    // lines below overwrite only what the amend supplies.
                    order2.fromObject(order.getData());
                    order2.setMarketRef(message.getString(666678));
                    order2.setPrice(new Double(message.getField(new Price()).getValue()));
                    order2.setId(new String(message.getField(new ClOrdID()).getValue()));
                    order2.updateVolume(message.getField(new OrderQty()).getValue());
                    order2.setMarketOrderId("");
                    order2.setStatus("o");
                    order2.setEntryTime(order.getAmendTime());
                    order2.setEntryBy(order.getAmendBy());
                    order2.setEntryTerminal(order.getAmendTerminal());
                    order2.setUpdateBy(order2.getEntryBy());
                    order2.setUpdateDate(order2.getEntryTime());
                    order2.setTerminalId(order2.getEntryTerminal());
                    order2.setBranchId(account.getBranchId());
                    // The chain links both ways: the old order's nextOrderId holds the new
                    // ClOrdID, and the new order's prevOrderId holds the old id.
                    order.setNextOrderId(order2.getId());
                    order2.setPrevOrderId(order.getId());
                    order2.setPrevMarketOrderId(order.getMarketOrderId());
                    order2.setClientIDName(account.getName());
                    order2.setAccType(account.getAccType());
                    order2.calculate();
                    // The replacement row is upserted before the old row that carries its id in
                    // nextOrderId.
                    dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(order2, false, false);
                }
                dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(order, false, false);
            } else
            {
				EventMessage refreshEvent = new EventMessage("refresh.order");
                refreshEvent.putField("accountid", "%");
                // Asks for the original ClOrdID with "%" as the account id; no table row is
                // changed on this path.
                refreshEvent.putField("orderid", message.getField(new OrigClOrdID()).getValue());
                dispatcher.dispatch(refreshEvent);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            dispatcher.log.warn(TradeUtils.stackTraceToString(ex));
        }
	}
}
