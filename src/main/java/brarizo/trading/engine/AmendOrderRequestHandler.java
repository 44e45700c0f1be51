/*
 * Turns an amend request into an outgoing message. The order carried in the event is stamped with
 * the connection's user, the server time and the host address, enriched from the account lookup,
 * and written back through the order manager. It is then described field by field in a new
 * quickfix Message of type "AG". The message is stored in the same event under MESSAGE_FIELD and
 * the event goes to the connection's sendEvent, so stamping and updateOrder always happen before
 * sending.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Stock;

import java.text.SimpleDateFormat;

import quickfix.Message;

class AmendOrderRequestHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    AmendOrderRequestHandler(TradingEventDispatcher engine) {
        dispatcher = engine;
    }

    @Override
    public void handle(EventMessage event) {
        Order _o = null;
        dispatcher.log.info("execute EVENT_REQUESTAMEND_RECEIVED " + event.getFields().get(TradingEventDispatcher.AMEND_ORDER_FIELD).toString());
        Order order = (Order) event.getFields().get(TradingEventDispatcher.AMEND_ORDER_FIELD);
        // A status of exactly "o" becomes "SA"; anything else, including "O", becomes "ST",
        // because equals is case-sensitive.
        order.setStatus(order.getStatus().equals("o") ? "SA" : "ST");
        order.setEntryTime(OrderIDGenerator.getServerTime());
        // Entry and update user are both the connection's user name in uppercase, so ClientID and
        // tag 666677 below carry the uppercased name.
        order.setEntryBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
        order.setEntryTerminal(OrderIDGenerator.getHostAddress());
        order.setUpdateBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
        order.setUpdateDate(OrderIDGenerator.getServerTime());
        order.setTerminalId(OrderIDGenerator.getHostAddress());

        // Looks the account up by trading id in key column 0; when no row matches, client name and
        // account type keep whatever the order already held.
        Account acc = (Account) dispatcher.tradingContext.getTables().getLookupStore(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[]{order.getTradingId()}, new int[]{0});
        if (acc != null) {
            order.setClientIDName(acc.getName());
            order.setAccType(acc.getAccType());
        }
        String stockCode = order.getStock();
        // Only the STOCK_4_KEY store is searched here, and its result is dereferenced without a
        // null check, so the stock must be present there.
        Stock s = (Stock) dispatcher.tradingContext.getTables().getMasterStore(TradingTableRegistry.STOCK_4_KEY).findRow(new String[]{stockCode});
        boolean preOpenning = s.isPreopening();
        // The order is updated before the message is built, so every tag below reads the values
        // stamped above.
        dispatcher.tradingContext.getConnection().getOrderManager().updateOrder(order);
        Message buyFixMsg = new quickfix.Message();
        buyFixMsg.getHeader().setField(new quickfix.field.BeginString("FIX.4.0-EQ"));
        buyFixMsg.getHeader().setField(new quickfix.field.MsgType("AG"));
        buyFixMsg.setField(new quickfix.field.ClOrdID(order.getId()));
        buyFixMsg.setField(new quickfix.field.ClientID(order.getEntryBy()));
        buyFixMsg.setField(new quickfix.field.Account(order.getInvType()));
        buyFixMsg.setField(new quickfix.field.HandlInst(order.getHandInst()));
        buyFixMsg.setField(new quickfix.field.Symbol(order.getStock()));
        buyFixMsg.setField(new quickfix.field.SymbolSfx(order.getBoard()));
        // Side, OrdType and TimeInForce each take only the first character of their source
        // strings.
        buyFixMsg.setField(new quickfix.field.Side(order.getBOS().charAt(0)));
        buyFixMsg.setField(dispatcher.toDateTimeField(60, order.getEntryTime()));
        buyFixMsg.setField(new quickfix.field.OrderQty(order.getVolume().doubleValue()));
        buyFixMsg.setField(new quickfix.field.OrdType(order.getOrdType().charAt(0)));
        buyFixMsg.setField(new quickfix.field.Price(order.getPrice().doubleValue()));
        // TimeInForce is filled from getOrderType, while OrdType above comes from getOrdType.
        buyFixMsg.setField(new quickfix.field.TimeInForce(order.getOrderType().charAt(0)));
        buyFixMsg.setString(376, order.getComplianceId());
        buyFixMsg.setField(dispatcher.toDateTimeField(666671, order.getEntryTime()));
        buyFixMsg.setDouble(666672, order.getCounter());
        buyFixMsg.setDouble(666673, order.getSplitTo());
        buyFixMsg.setString(666675, order.getExchange());
        buyFixMsg.setString(666676, order.getAccId());
        buyFixMsg.setString(666677, order.getEntryBy());
        buyFixMsg.setString(666678, order.getMarketref());
        buyFixMsg.setString(666679, order.getEntryTerminal());
        //basket order
        buyFixMsg.setString(8007, order.getIsBasketOrder());
        buyFixMsg.setString(7043, order.getBroker());
        buyFixMsg.setString(7044, order.getCurrency());
        //check preopening stock
        buyFixMsg.setString(10008, preOpenning ? "1" : "0");
        //check maker
        if (order.getNeedApproved() == 1 && order.getIsApproved() == 0) {
            buyFixMsg.setInt(10003, 1);
            buyFixMsg.setInt(10005, 0);
        }

        //settlement date
        //SettleDate (Tag 11013)
        //SettleType (Tag 11014)
        if (order.getSettleDate() != null) {
            String sdate = new SimpleDateFormat("yyyyMMdd").format(order.getSettleDate());
            buyFixMsg.setString(11013, sdate);
        }
        if (order.getSettleType() != null && !order.getSettleType().isEmpty()) {
            buyFixMsg.setString(11014, order.getSettleType());
        }

        //GTC date
        //GTCType (Tag 10010): 0: No, 1: Yes
        //GTCDate (Tag 10011) - YYYYMMDD format
        if (order.getGtcdate() != null) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
            String gtcdate = fmt.format(order.getGtcdate());
            buyFixMsg.setString(10010, "1");
            buyFixMsg.setString(10011, gtcdate);
        } else {
            buyFixMsg.setString(10010, "0");
        }

        if (order.getBasketTime() != null) {
            buyFixMsg.setField(dispatcher.toDateTimeMillisField(8008, order.getBasketTime()));
        }

        // The contra block is added only when the handling instruction is the character '3'; the
        // contra broker is written three times, as ContraBroker and in tags 7048 and 7051.
        if (order.getHandInst() == '3') {
            buyFixMsg.setField(new quickfix.field.IOIID(order.getNegDealRef()));
            buyFixMsg.setField(new quickfix.field.ContraBroker(order.getContraBroker()));
            buyFixMsg.setField(new quickfix.field.ContraTrader(order.getContraUser()));
            buyFixMsg.setString(7045, order.getOrderIDContra());
            buyFixMsg.setString(7046, order.getAccIDContra());
            buyFixMsg.setString(7047, order.getInvTypeContra());
            buyFixMsg.setString(7048, order.getContraBroker());
            buyFixMsg.setString(7049, order.getContraUser());
            buyFixMsg.setString(7050, order.getNegDealRef());
            buyFixMsg.setString(7051, order.getContraBroker());
            // Tag 7052 takes the order's own contra compliance id when it is neither null nor
            // empty.
            if (order.getComplianceIdContra() != null && !order.getComplianceIdContra().isEmpty()) {
                buyFixMsg.setString(7052, order.getComplianceIdContra());
            } else if (_o != null) {
                buyFixMsg.setString(7052, _o.getComplianceId());
            }
        }
        buyFixMsg.setString(440, " ");
        // The message travels inside the event, so sendEvent receives both the original fields and
        // the built message.
        event.putField(TradingEventDispatcher.MESSAGE_FIELD, buyFixMsg);

        dispatcher.tradingContext.getConnection().sendEvent(event);
    }
}
