/*
 * Amends a batch of orders to the same target terms. Each old order in the event's list is stamped
 * and marked "SA". It is paired with a fresh clone of the target order, which is marked "SE",
 * linked to it and given a new id. The old order's row is removed from the order table and the
 * clone goes to the order manager. For each pair, a FIX "G" message is sent inside its own
 * "request.amend" event that carries both orders and the old status.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

import java.util.Vector;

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

/**
 * Amends several orders, each into its own copy of the new order, sending one "request.amend" event
 * with its own FIX "G" message per old order.
 */
class MultiAmendRequestHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    MultiAmendRequestHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage ev) {
        // The list under the order key holds the old orders. The target order under the new-order
        // key is never changed itself; it is only cloned.
        Vector oldOrders = (Vector) ev.getFields().get(TradingEventDispatcher.ORDER_FIELD);
        dispatcher.log.info("execute EVENT_REQUESTAMEND_MULTI MULTI " + oldOrders.size());
        Order amendTo = (Order) ev.getFields().get(TradingEventDispatcher.NEW_ORDER_FIELD);

        String groupOrderId = "";
        // The multi flag is unboxed, so it must be present. When it is set, one group id is drawn
        // from the first old order's trading id, which needs the list to be non-empty.
        boolean isGroupOrder = (Boolean) ev.getFields().get(TradingEventDispatcher.MULTI_FLAG_FIELD);
        if (isGroupOrder) {
            groupOrderId = OrderIDGenerator.nextWithdrawId(((Order) oldOrders.elementAt(0)).getTradingId());
        }
        // An empty list with the flag unset sends nothing.
        for (int i = 0; i < oldOrders.size(); i++) {
            Order oldOrder = (Order) oldOrders.elementAt(i);
            oldOrder.setAmendBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
            oldOrder.setAmendTerminal(OrderIDGenerator.getHostAddress());
            // Server time is read separately for each order, so amend times within one batch can
            // differ.
            oldOrder.setAmendTime(OrderIDGenerator.getServerTime());
            oldOrder.setStatus("SA");

            oldOrder.setUpdateBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
            oldOrder.setUpdateDate(OrderIDGenerator.getServerTime());
            oldOrder.setTerminalId(OrderIDGenerator.getHostAddress());

            // Each pass fills its own copy of the new order with its stamps, links and id.
            Order newOrder = (Order) amendTo.clone();
            newOrder.setStatus("SE");
            newOrder.setEntryBy(oldOrder.getAmendBy());
            newOrder.setEntryTerminal(oldOrder.getAmendTerminal());
            newOrder.setEntryTime(oldOrder.getAmendTime());
            // Market ref and the old order's next id read the new order's id before it is
            // reassigned below, so they hold the id passed in.
            newOrder.setMarketRef(newOrder.getId());
            newOrder.setPrevOrderId(oldOrder.getId());
            newOrder.setPrevMarketOrderId(oldOrder.getMarketOrderId());
            newOrder.setPrevDoneVolume(oldOrder.getDoneVol());
            oldOrder.setNextOrderId(newOrder.getId());
            oldOrder.setNextMarketOrderId(newOrder.getMarketOrderId());

            newOrder.setUpdateBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
            newOrder.setUpdateDate(OrderIDGenerator.getServerTime());
            newOrder.setTerminalId(OrderIDGenerator.getHostAddress());

            // Without the group flag, each new order gets its own id from its trading id. With the
            // flag, every id in the batch is derived from the shared group id.
            if (!isGroupOrder) {
                newOrder.setId(OrderIDGenerator.nextOrderId(newOrder.getTradingId()));
            }
            else {
                newOrder.setId(OrderIDGenerator.nextIdWithPrefix(groupOrderId));
            }

            // The old order's row, found by id and trade number, is removed from the order table.
            // Unlike the single amend, the old order itself is not passed to the order manager.
            int idx = dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[]{oldOrder.getId(), oldOrder.getTradeNo()});
            dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).removeRow(idx);

            dispatcher.tradingContext.getConnection().getOrderManager().updateOrder(newOrder);

            quickfix.Message amendMessage = new quickfix.Message();
            amendMessage.getHeader().setField(new BeginString("FIX.4.0-EQ"));
            amendMessage.getHeader().setField(new MsgType("G"));
            // ClOrdID uses the new id set just above, while the market reference still holds the
            // id the clone came with.
            amendMessage.setField(new OrderID(oldOrder.getMarketOrderId()));
            amendMessage.setField(new ClientID(oldOrder.getAmendBy()));
            amendMessage.setField(new OrigClOrdID(oldOrder.getId()));
            amendMessage.setField(new ClOrdID(newOrder.getId()));
            amendMessage.setField(new Account(newOrder.getInvType()));
            amendMessage.setField(new HandlInst(newOrder.getHandInst()));
            amendMessage.setField(new Symbol(newOrder.getStock()));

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
            // Each event carries the old order's status after it became "SA", along with both
            // orders and the message.
            EventMessage amendEvent = new EventMessage("request.amend")
                    .putField(TradingEventDispatcher.OLD_ORDER_FIELD, oldOrder)
                    .putField(TradingEventDispatcher.NEW_ORDER_FIELD, newOrder)
                    .putField(TradingEventDispatcher.STATUS_FIELD, oldOrder.getStatus())
                    .putField(TradingEventDispatcher.FIX_MESSAGE_FIELD, amendMessage);

            dispatcher.tradingContext.getConnection().sendEvent(amendEvent);
        }
    }
}
