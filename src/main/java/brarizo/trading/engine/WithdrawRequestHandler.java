/*
 * Builds and sends a withdraw request. The order from the event is marked "SW" and stamped with
 * the server time, current user and host address as its withdraw and update details. It is then
 * passed to the order manager. A FIX "F" (cancel request) message is built from it, placed in the
 * same event and sent over the connection.
 */
package brarizo.trading.engine;

import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

import quickfix.Message;
import quickfix.field.Account;
import quickfix.field.BeginString;
import quickfix.field.ClOrdID;
import quickfix.field.ClientID;
import quickfix.field.HandlInst;
import quickfix.field.MsgType;
import quickfix.field.OrderID;
import quickfix.field.OrderQty;
import quickfix.field.OrigClOrdID;
import quickfix.field.Side;
import quickfix.field.Symbol;
import quickfix.field.SymbolSfx;
import quickfix.field.TransactTime;

class WithdrawRequestHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    WithdrawRequestHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage ev) {
        dispatcher.log.info("execute EVENT_REQUESTWITHDRAW " + ev.getFields().get(TradingEventDispatcher.ORDER_FIELD).toString());
        Order order = (Order) ev.getFields().get(TradingEventDispatcher.ORDER_FIELD);
        order.setStatus("SW");
        order.setWithdrawTime(OrderIDGenerator.getServerTime());
        order.setWithdrawBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
        order.setWithdrawTerminal(OrderIDGenerator.getHostAddress());

        order.setUpdateBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
        order.setUpdateDate(OrderIDGenerator.getServerTime());
        order.setTerminalId(OrderIDGenerator.getHostAddress());

        dispatcher.tradingContext.getConnection().getOrderManager().updateOrder(order);

        Message withdrawMessage = new Message();
        withdrawMessage.getHeader().setField(new BeginString("FIX.4.0-EQ"));
        withdrawMessage.getHeader().setField(new MsgType("F"));
        withdrawMessage.setField(new OrigClOrdID(order.getId()));
        withdrawMessage.setField(new OrderID(order.getMarketOrderId()));
        withdrawMessage.setField(new ClOrdID(order.getId()));
        withdrawMessage.setField(new Account(order.getInvType()));
        withdrawMessage.setField(new ClientID(order.getWithdrawBy()));
        withdrawMessage.setField(new Symbol(order.getStock()));
        withdrawMessage.setField(new SymbolSfx(order.getBoard()));
        char sSide = order.getBOS().charAt(0);
        // A side of 'M' is sent as '1'; any other side goes out as its first character.
        if (sSide == 'M') {
            sSide = '1';
        }
        withdrawMessage.setField(new Side(sSide));
        // The withdraw time is converted to a local date-time for TransactTime and is also sent
        // through toDateTimeField in a custom tag.
        withdrawMessage.setField(new TransactTime(TradeUtils.toLocalDateTime(order.getWithdrawTime())));
        withdrawMessage.setField(new OrderQty(order.getVolume().doubleValue()));
        withdrawMessage.setField(dispatcher.toDateTimeField(666671, order.getWithdrawTime()));
        withdrawMessage.setString(666674, order.getIsFloor());
        withdrawMessage.setString(666677, order.getWithdrawBy());
        withdrawMessage.setString(666679, order.getWithdrawTerminal());
        withdrawMessage.setField(new HandlInst(order.getHandInst()));
        // NeedApproved is unboxed, so it must not be null. A value of 1 adds approval tags with
        // the withdrawing user, and any other value sends the basket flag instead.
        if (order.getNeedApproved().intValue() == 1) {
            withdrawMessage.setString(10007, "2");
            withdrawMessage.setString(10003, "1");
            withdrawMessage.setString(10004, order.getWithdrawBy());
        } else {
            withdrawMessage.setString(8007, order.getIsBasketOrder());
        }
        // Setting OrderQty again replaces the volume written above, since the message keeps one
        // value per tag: the result is 2 for handling instruction '3' and 1 otherwise.
        if (order.getHandInst() == '3') {
            withdrawMessage.setField(new OrderQty(2));
        } else {
            withdrawMessage.setField(new OrderQty(1));
        }
        // The event keeps its original fields, including the order, and gains the message.
        ev.putField(TradingEventDispatcher.FIX_MESSAGE_FIELD, withdrawMessage);
        dispatcher.tradingContext.getConnection().sendEvent(ev);
    }
}
