/*
 * Sends a withdraw request to the exchange for each order in the event's vector. Each order is
 * marked "SW", stamped with withdraw time, user and terminal, and updated through the order
 * manager. Only then is a FIX "F" message built, a cancel request, and sent in a
 * "request.withdraw" event. The event carries the status and the message but not the order.
 */
package brarizo.trading.engine;

import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

import java.util.Vector;

import quickfix.Message;

class WithdrawOrderHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    WithdrawOrderHandler(TradingEventDispatcher tradingEventDispatcher) {
        dispatcher = tradingEventDispatcher;
    }

    @Override
    public void handle(EventMessage eventmessage) {
        final Vector orderList = (Vector) eventmessage.getFields().get(TradingEventDispatcher.cachedListA);
        dispatcher.log.info("execute EVENT_REQUESTWITHDRAW MULTI");
        for (int i = 0; i < orderList.size(); i++) {
            final Order ord = (Order) orderList.elementAt(i);
            // The order is updated in the order manager before its message is built or sent.
            ord.setStatus("SW");
            ord.setWithdrawTime(OrderIDGenerator.getServerTime());
            ord.setWithdrawBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
            ord.setWithdrawTerminal(OrderIDGenerator.getHostAddress());
            ord.setUpdateBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
            ord.setTerminalId(OrderIDGenerator.getHostAddress());
            dispatcher.tradingContext.getConnection().getOrderManager().updateOrder(ord);
            final Message qfms = new Message();
            qfms.getHeader().setField(new quickfix.field.BeginString("FIX.4.0-EQ"));
            qfms.getHeader().setField(new quickfix.field.MsgType("F"));

            // The same client order id is sent as both OrigClOrdID and ClOrdID, and the exchange's
            // own id goes in OrderID.
            qfms.setField(new quickfix.field.OrigClOrdID(ord.getId()));
            qfms.setField(new quickfix.field.OrderID(ord.getMarketOrderId()));
            qfms.setField(new quickfix.field.ClOrdID(ord.getId()));
            qfms.setField(new quickfix.field.Account(ord.getInvType()));
            qfms.setField(new quickfix.field.ClientID(ord.getWithdrawBy()));
            qfms.setField(new quickfix.field.Symbol(ord.getStock()));
            qfms.setField(new quickfix.field.SymbolSfx(ord.getBoard()));
            // side 'M' is sent as a plain buy
            qfms.setField(new quickfix.field.Side((ord.getBOS().charAt(0) == 'M') ? '1' : ord.getBOS().charAt(0)));
            // A null basket flag throws here; only "1" adds tag 8008, formatted with the
            // dispatcher's session date-time format.
            if (ord.getIsBasketOrder().equals("1")) {
                qfms.setString(8008, TradingEventDispatcher.sessionDateTimeFormat.format(ord.getBasketTime()));
            }

            qfms.setField(new quickfix.field.TransactTime(TradeUtils.toLocalDateTime(ord.getWithdrawTime())));
            // OrderQty is set again further down, and a QuickFIX/J field map keeps one value per
            // tag, so the sent quantity is 2.0 for HandInst '3' and 1.0 otherwise.
            qfms.setField(new quickfix.field.OrderQty(ord.getVolume().doubleValue()));
            qfms.setField(dispatcher.toDateTimeField(666671, ord.getWithdrawTime()));
            qfms.setString(666674, ord.getIsFloor());
            qfms.setString(666677, ord.getWithdrawBy());
            qfms.setString(666679, ord.getWithdrawTerminal());
            qfms.setField(new quickfix.field.HandlInst(ord.getHandInst()));

            // A NeedApproved value of 1 sets tags 10007 "3", 10003 "1" and 10004 to the
            // withdrawing user; a null or other value sends only the basket flag in tag 8008.
            if (ord.getNeedApproved() != null && ord.getNeedApproved().intValue() == 1) {
                qfms.setString(10007, "3");
                qfms.setString(10003, "1");
                qfms.setString(10004, ord.getWithdrawBy());
            } else {
                qfms.setString(8007, ord.getIsBasketOrder());
            }
            if (ord.getHandInst() == '3') {
                qfms.setField(new quickfix.field.OrderQty(2.0D));
            } else {
                qfms.setField(new quickfix.field.OrderQty(1.0D));
            }
            // The event carries only the new status under cachedListD and the FIX message under
            // TRADING_LIMIT_FIX5_KEY.
            final EventMessage evn = new EventMessage("request.withdraw");
            evn.putField(TradingEventDispatcher.cachedListD, ord.getStatus()).putField(
                    TradingEventDispatcher.TRADING_LIMIT_FIX5_KEY, qfms);
            dispatcher.tradingContext.getConnection().sendEvent(evn);

        }
    }
}
