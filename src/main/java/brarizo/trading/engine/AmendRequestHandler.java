/*
 * Turns an amend request into an outgoing FIX message. The old order from the event is stamped
 * with the current user, host address and server time and marked "SA". The new order is marked
 * "SE", takes those stamps as its entry details and is linked both ways with the old one. Both
 * orders go to the order manager. A FIX "G" (cancel/replace) message is then built from the old
 * order's ids and the new order's terms, placed in the same event and sent over the connection.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

import quickfix.field.Account;
import quickfix.field.BeginString;
import quickfix.field.ClOrdID;
import quickfix.field.ClientID;
import quickfix.field.HandlInst;
import quickfix.field.MsgType;
import quickfix.field.OrdType;
import quickfix.field.OrderID;
import quickfix.field.OrderQty;
import quickfix.field.OrigClOrdID;
import quickfix.field.Price;
import quickfix.field.Side;
import quickfix.field.Symbol;
import quickfix.field.SymbolSfx;
import quickfix.field.TimeInForce;

class AmendRequestHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    AmendRequestHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage ev) {
        dispatcher.log.info("execute EVENT_REQUESTAMEND " + ev.getFields().get(TradingEventDispatcher.OLD_ORDER_FIELD).toString() + " amend to " + ev.getFields().get(TradingEventDispatcher.NEW_ORDER_FIELD).toString());
        Order oldOrder = (Order) ev.getFields().get(TradingEventDispatcher.OLD_ORDER_FIELD);

        // The amend stamps must be set before the new order is filled, because the new order's
        // entry user, terminal and time are copied from them.
        oldOrder.setAmendBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
        oldOrder.setAmendTerminal(OrderIDGenerator.getHostAddress());
        oldOrder.setAmendTime(OrderIDGenerator.getServerTime());
        oldOrder.setStatus("SA");
        oldOrder.setUpdateBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
        oldOrder.setUpdateDate(OrderIDGenerator.getServerTime());
        oldOrder.setTerminalId(OrderIDGenerator.getHostAddress());

        Order newOrder = (Order) ev.getFields().get(TradingEventDispatcher.NEW_ORDER_FIELD);
        newOrder.setStatus("SE");
        newOrder.setEntryBy(oldOrder.getAmendBy());
        newOrder.setEntryTerminal(oldOrder.getAmendTerminal());
        newOrder.setEntryTime(oldOrder.getAmendTime());
        // The market reference is the new order's own id. The prev fields tie it to the old
        // order's ids and done volume, and the next fields below tie the old order back to it.
        newOrder.setMarketRef(newOrder.getId());
        newOrder.setPrevOrderId(oldOrder.getId());
        newOrder.setPrevMarketOrderId(oldOrder.getMarketOrderId());
        newOrder.setPrevDoneVolume(oldOrder.getDoneVol());

        oldOrder.setNextOrderId(newOrder.getId());
        oldOrder.setNextMarketOrderId(newOrder.getMarketOrderId());

        newOrder.setUpdateBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
        newOrder.setUpdateDate(OrderIDGenerator.getServerTime());
        newOrder.setTerminalId(OrderIDGenerator.getHostAddress());


        // Both orders are handed to the order manager before the message is built, with their
        // final statuses and links already set.
        dispatcher.tradingContext.getConnection().getOrderManager().updateOrder(oldOrder);
        dispatcher.tradingContext.getConnection().getOrderManager().updateOrder(newOrder);

        quickfix.Message amendMessage = new quickfix.Message();
        amendMessage.getHeader().setField(new BeginString("FIX.4.0-EQ"));
        amendMessage.getHeader().setField(new MsgType("G"));
        // The market order id and original client order id come from the old order, while the new
        // client order id and all terms come from the new one, so the message names which order
        // replaces which.
        amendMessage.setField(new OrderID(oldOrder.getMarketOrderId()));
        amendMessage.setField(new ClientID(oldOrder.getAmendBy()));
        amendMessage.setField(new OrigClOrdID(oldOrder.getId()));
        amendMessage.setField(new ClOrdID(newOrder.getId()));
        amendMessage.setField(new Account(newOrder.getInvType()));
        amendMessage.setField(new HandlInst(newOrder.getHandInst()));
        amendMessage.setField(new Symbol(newOrder.getStock()));
        // Side, order type and time in force each send only the first character of the order's
        // string, so an empty string throws here.
        amendMessage.setField(new Side(newOrder.getBOS().charAt(0)));
        amendMessage.setField(dispatcher.toDateTimeField(60, oldOrder.getAmendTime()));
        amendMessage.setField(new OrderQty(newOrder.getVolume().doubleValue()));
        amendMessage.setField(new OrdType(newOrder.getOrdType().charAt(0)));
        amendMessage.setField(new Price(newOrder.getPrice().doubleValue()));
        amendMessage.setField(new TimeInForce(newOrder.getOrderType().charAt(0)));
        amendMessage.setString(376, newOrder.getComplianceId());
        amendMessage.setField(dispatcher.toDateTimeField(666671, oldOrder.getAmendTime()));
        amendMessage.setString(666674, oldOrder.getIsFloor());
        amendMessage.setString(666677, oldOrder.getAmendBy());
        amendMessage.setString(666678, newOrder.getMarketref());
        amendMessage.setString(666679, oldOrder.getAmendTerminal());
        amendMessage.setField(new HandlInst(newOrder.getHandInst()));
        amendMessage.setField(new SymbolSfx(newOrder.getBoard()));
        amendMessage.setString(666676, newOrder.getAccId());

        // Contra broker and user are added only for handling instruction '3'.
        if (newOrder.getHandInst() == '3') {
            amendMessage.setString(7048, newOrder.getContraBroker());
            amendMessage.setString(7049, newOrder.getContraUser());
        }
        ev.putField(TradingEventDispatcher.FIX_MESSAGE_FIELD, amendMessage);
        dispatcher.tradingContext.getConnection().sendEvent(ev);
    }
}
