/*
 * Sits between order entry and the connection for new orders. It fills in audit fields, picks the
 * stock from one of two stores chosen by an event flag, with a third store as fallback, and saves
 * the order and any contra mirror through the order manager. Only then is the outgoing message
 * built. Both save calls come before sendEvent, so the order manager holds both orders before
 * anything is sent.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Stock;

import java.text.SimpleDateFormat;

import quickfix.Message;

/**
 * Handles a create-order event. It stamps the order with entry and update details and caches it,
 * along with a mirrored contra order when one is named. It then builds a "D" message and passes
 * the event to the connection's sendEvent.
 */
class CreateOrderHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    CreateOrderHandler(TradingEventDispatcher engine) {
        dispatcher = engine;
    }

    @Override
    public void handle(EventMessage event) {
        Order _o = null;

        dispatcher.log.info("execute EVENT_CREATEORDER " + event.getFields().get(TradingEventDispatcher.ORDER_FIELD).toString());
        Order order = (Order) event.getFields().get(TradingEventDispatcher.ORDER_FIELD);
        // The event must carry a Boolean under STOCK2_FLAG_FIELD; it is unboxed in the if below,
        // so a missing value raises NullPointerException.
        Boolean st2 = (Boolean) event.getFields().get(TradingEventDispatcher.STOCK2_FLAG_FIELD);
        // Exactly "o" becomes "SE"; any other status, including "O", becomes "ST".
        order.setStatus(order.getStatus().equals("o") ? "SE" : "ST");
        order.setEntryTime(OrderIDGenerator.getServerTime());
        order.setEntryBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
        order.setEntryTerminal(OrderIDGenerator.getHostAddress());
        order.setUpdateBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
        order.setUpdateDate(OrderIDGenerator.getServerTime());
        order.setTerminalId(OrderIDGenerator.getHostAddress());

        // Account lookup by trading id in key column 0; with no match, the name and account type
        // are left as they were.
        Account acc = (Account) dispatcher.tradingContext.getTables().getLookupStore(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[]{order.getTradingId()}, new int[]{0});
        if (acc != null) {
            order.setClientIDName(acc.getName());
            order.setAccType(acc.getAccType());
        }
        String stockCode = order.getStock();
        Stock s = null;
        // True selects STOCK_2_KEY and false selects STOCK_KEY; a miss in either falls back to
        // STOCK_4_KEY. Example: with the flag false and the code absent from STOCK_KEY but present
        // in STOCK_4_KEY, the STOCK_4_KEY row is used.
        if (st2) {
            s = (Stock) dispatcher.tradingContext.getTables().getMasterStore(TradingTableRegistry.STOCK_2_KEY).findRow(new String[]{stockCode});
        } else {
            s = (Stock) dispatcher.tradingContext.getTables().getMasterStore(TradingTableRegistry.STOCK_KEY).findRow(new String[]{stockCode});
        }
        if (s == null) {
            s = (Stock) dispatcher.tradingContext.getTables().getMasterStore(TradingTableRegistry.STOCK_4_KEY).findRow(new String[]{stockCode});
        }
        // The preopening flag is sent in tag 10008. A stock found in none of the stores is treated
        // as not pre-opening.
        boolean preOpenning = s != null && s.isPreopening();
        dispatcher.tradingContext.getConnection().getOrderManager().saveOrder(order);
        // add order contra

        if (!order.getOrderIDContra().equals("")) {
            _o = new Order();
            _o.fromObject(order.getData());
            _o.setBOS("1");
            _o.setId(order.getOrderIDContra());
            _o.setAccId(order.getAccIDContra());
            _o.setInvType(order.getInvTypeContra());
            _o.setTradingId(order.getTradingIDContra());
            _o.setMarketRef(_o.getId());
            _o.setOrderIDContra(order.getId());
            _o.setAccIDContra(order.getAccId());
            _o.setTradingIDContra(order.getTradingId());
            _o.setInvTypeContra(order.getInvType());
            // This lookup keys on account id alone, unlike the trading-id lookup above; when a row
            // is found it supplies the mirror's compliance id, which tag 7052 falls back to below.
            Account acc2 = (Account) dispatcher.tradingContext.getTables().getLookupStore(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{_o.getAccId()});
            if (acc2 != null) {
                _o.setComplianceId(acc2.getComlianceId());
                _o.setClientIDName(acc2.getName());
            }
            // The mirror is saved separately, so the order manager gets two entries linked through
            // each other's ids.
            dispatcher.tradingContext.getConnection().getOrderManager().saveOrder(_o);

        }

        Message buyFixMsg = new quickfix.Message();
        buyFixMsg.getHeader().setField(new quickfix.field.BeginString("FIX.4.0-EQ"));
        buyFixMsg.getHeader().setField(new quickfix.field.MsgType("D"));
        buyFixMsg.setField(new quickfix.field.ClOrdID(order.getId()));
        buyFixMsg.setField(new quickfix.field.ClientID(order.getEntryBy()));
        buyFixMsg.setField(new quickfix.field.Account(order.getInvType()));
        buyFixMsg.setField(new quickfix.field.HandlInst(order.getHandInst()));
        buyFixMsg.setField(new quickfix.field.Symbol(order.getStock()));
        buyFixMsg.setField(new quickfix.field.SymbolSfx(order.getBoard()));
        buyFixMsg.setField(new quickfix.field.Side(order.getBOS().charAt(0)));
        buyFixMsg.setField(dispatcher.toDateTimeField(60, order.getEntryTime()));
        buyFixMsg.setField(new quickfix.field.OrderQty(order.getVolume().doubleValue()));
        buyFixMsg.setField(new quickfix.field.OrdType(order.getOrdType().charAt(0)));
        buyFixMsg.setField(new quickfix.field.Price(order.getPrice().doubleValue()));
        // TimeInForce comes from getOrderType, which is distinct from getOrdType used for OrdType.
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

        // Only handling instruction '3' adds the contra tags; the contra broker is repeated in
        // ContraBroker and in tags 7048 and 7051.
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
            // Prefers the order's own contra compliance id. When that is null or empty, the
            // mirror's compliance id is used if a mirror was created; otherwise tag 7052 is
            // omitted.
            if (order.getComplianceIdContra() != null && !order.getComplianceIdContra().isEmpty()) {
                buyFixMsg.setString(7052, order.getComplianceIdContra());
            } else if (_o != null) {
                buyFixMsg.setString(7052, _o.getComplianceId());
            }
        }
        buyFixMsg.setString(440, " ");
        // The message rides in the event under MESSAGE_FIELD, and sendEvent is the last step.
        event.putField(TradingEventDispatcher.MESSAGE_FIELD, buyFixMsg);

        dispatcher.tradingContext.getConnection().sendEvent(event);
    }
}
