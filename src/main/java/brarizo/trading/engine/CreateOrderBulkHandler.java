/*
 * Turns one bulk create event into new orders on the exchange. For each order in the event's
 * vector, it stamps status, times, user and terminal, and adds account and stock data. It then
 * builds a FIX "D" message and wraps the order, its status and the message in a "create.order"
 * EventMessage. After the loop, every order goes to the order manager in one refreshOrders call.
 * Only then is a thread started that sends all events through SendOrdersTask, so handle returns
 * without waiting for the sends.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Stock;

import java.text.SimpleDateFormat;
import java.util.Vector;

import quickfix.Message;

class CreateOrderBulkHandler extends EventHandler {

    /**
     * SendOrdersTask reads the connection through this field, so it must stay set for the life of
     * the handler.
     */
    final TradingEventDispatcher dispatcher;

    CreateOrderBulkHandler(TradingEventDispatcher tradingEventDispatcher) {
        dispatcher = tradingEventDispatcher;
    }

    @Override
    public void handle(EventMessage eventmessage) {
        // The event must hold the order vector under cachedListA and a Boolean under
        // USE_STOCK_2_KEY; a missing Boolean throws NullPointerException at the first booleanValue
        // call.
        final Vector orderList = (Vector) eventmessage.getFields().get(TradingEventDispatcher.cachedListA);
        final Boolean useSTOCK_2 = (Boolean) eventmessage.getFields().get(TradingEventDispatcher.USE_STOCK_2_KEY);
        // Collects the orders for the single refreshOrders call. Its order matches vMulttableNew.
        final Vector rlist = new Vector(1);

        dispatcher.log.info("execute EVENT_CREATEORDER MULTI ");
        Order ord;
        final Vector vMulttableNew = new Vector();
        for (int i = 0; i < orderList.size(); i++) {
            ord = (Order) orderList.elementAt(i);
            // An incoming status of "o" becomes "SE" and any other status becomes "ST"; a null
            // status throws here before anything is sent.
            ord.setStatus(ord.getStatus().equals("o") ? "SE" : "ST");
            // Server time is the local clock plus the offset last set by
            // OrderIDGenerator.syncClock, so entry and update times agree with the server clock.
            ord.setEntryTime(OrderIDGenerator.getServerTime());
            ord.setEntryBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
            ord.setEntryTerminal(OrderIDGenerator.getHostAddress());
            ord.setUpdateBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
            ord.setUpdateDate(OrderIDGenerator.getServerTime());
            ord.setTerminalId(OrderIDGenerator.getHostAddress());
            // The account is matched on column 0 of the account row table by trading id; when no
            // row matches, the client name and account type stay as they came in.
            final Account acc = (Account) dispatcher.tradingContext.getTables()
                    .getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
                    new Object[] {
                        ord.getTradingId()
                    }, new int[] {
                        0
                    });

            if (acc != null) {
                ord.setClientIDName(acc.getName());
                ord.setAccType(acc.getAccType());
            }

            final String stockid = ord.getStock();
            Stock stk = null;
            // The flag picks which of the two stock form tables is searched for the order's stock
            // id.
            if (useSTOCK_2.booleanValue()) {
                stk = (Stock) dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_2_KEY)
                        .findRow(new String[] {
                            stockid
                        });
            } else {
                stk = (Stock) dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_KEY)
                        .findRow(new String[] {
                            stockid
                        });
            }
            // stk is null if the stock is absent from the chosen table. Such an order is then
            // treated as not pre-opening.
            final boolean preopening = stk != null && stk.isPreopening();

            rlist.addElement(ord);
            // MsgType "D" is a FIX new single order; one message is built per order, and its
            // header uses the custom begin string.
            final Message qfms = new Message();
            qfms.getHeader().setField(new quickfix.field.BeginString("FIX.4.0-EQ"));
            qfms.getHeader().setField(new quickfix.field.MsgType("D"));

            qfms.setField(new quickfix.field.ClOrdID(ord.getId()));
            qfms.setField(new quickfix.field.ClientID(ord.getEntryBy()));
            qfms.setField(new quickfix.field.Account(ord.getInvType()));
            qfms.setField(new quickfix.field.HandlInst(ord.getHandInst()));
            qfms.setField(new quickfix.field.Symbol(ord.getStock()));
            qfms.setField(new quickfix.field.SymbolSfx(ord.getBoard()));
            // Side, OrdType and TimeInForce each take only the first character of their string, so
            // an empty string throws StringIndexOutOfBoundsException.
            qfms.setField(new quickfix.field.Side(ord.getBOS().charAt(0)));

            // Entry time goes out twice: as TransactTime (tag 60) and as custom tag 666671, both
            // formatted by the dispatcher.
            qfms.setField(dispatcher.toDateTimeField(60, ord.getEntryTime()));

            qfms.setField(new quickfix.field.OrderQty(ord.getVolume().doubleValue()));
            qfms.setField(new quickfix.field.OrdType(ord.getOrdType().charAt(0)));
            qfms.setField(new quickfix.field.Price(ord.getPrice().doubleValue()));
            qfms.setField(new quickfix.field.TimeInForce(ord.getOrderType().charAt(0)));
            // Tag 376 carries the order's compliance id; the custom tags after it hold counter,
            // split count, exchange, account, user, market reference and terminal.
            qfms.setString(376, ord.getComplianceId());
            qfms.setField(dispatcher.toDateTimeField(666671, ord.getEntryTime()));
            qfms.setDouble(666672, ord.getCounter());
            qfms.setDouble(666673, ord.getSplitTo());
            qfms.setString(666675, ord.getExchange());
            qfms.setString(666676, ord.getAccId());
            qfms.setString(666677, ord.getEntryBy());
            qfms.setString(666678, ord.getMarketref());
            qfms.setString(666679, ord.getEntryTerminal());
            qfms.setString(8007, ord.getIsBasketOrder());
            qfms.setString(7043, ord.getBroker());
            qfms.setString(7044, ord.getCurrency());
            // Tag 10008 is "1" only when the stock was found and reports pre-opening, otherwise
            // "0".
            qfms.setString(10008, preopening ? "1" : "0");
            // The basket time tag 8008 is added only when a basket time is set, using the
            // millisecond date-time format.
            if (ord.getBasketTime() != null) {
                qfms.setField(dispatcher.toDateTimeMillisField(8008, ord.getBasketTime()));
            }
            // negotiated deal: add the contra side
            if (ord.getHandInst() == '3') {
                qfms.setField(new quickfix.field.IOIID(ord.getNegDealRef()));
                qfms.setField(new quickfix.field.ContraBroker(ord.getContraBroker()));
                qfms.setField(new quickfix.field.ContraTrader(ord.getContraUser()));
                qfms.setString(7045, ord.getOrderIDContra());
                qfms.setString(7046, ord.getAccIDContra());
                qfms.setString(7047, ord.getInvTypeContra());
                qfms.setString(7048, ord.getContraBroker());
                qfms.setString(7049, ord.getContraUser());
                qfms.setString(7050, ord.getNegDealRef());
                qfms.setString(7051, ord.getContraBroker());
                qfms.setString(7052, ord.getComplianceIdContra());
            }
            // With a GTC date, tag 10010 is "1" and tag 10011 holds the date as eight digits in
            // yyyyMMdd; without one, only 10010 "0" is sent.
            if (ord.getGtcdate() != null) {
                final SimpleDateFormat tradingDateFmt = new SimpleDateFormat("yyyyMMdd");
                qfms.setString(10010, "1");
                qfms.setString(10011, tradingDateFmt.format(ord.getGtcdate()));
            } else {
                qfms.setString(10010, "0");
            }
            // Tag 440 is always set to a single space.
            qfms.setString(440, " ");
            // Each event carries the order under cachedListA, its new status under cachedListD and
            // the FIX message under TRADING_LIMIT_FIX5_KEY; the order of vMulttableNew is the
            // order of the input list.
            vMulttableNew.add(new EventMessage("create.order")
                    .putField(TradingEventDispatcher.cachedListA, ord).putField(TradingEventDispatcher.cachedListD,
                            ord.getStatus()).putField(TradingEventDispatcher.TRADING_LIMIT_FIX5_KEY, qfms));
        }
        // All orders are refreshed in the order manager before the send thread starts; an empty
        // input list still leads to one refresh and one send, both with empty vectors.
        dispatcher.tradingContext.getConnection().getOrderManager().refreshOrders(rlist);
        // the FIX messages are sent on a separate thread
        new Thread(new SendOrdersTask(this, vMulttableNew)).start();
        // The count equals the size of the input list, since every order is added to rlist.
        dispatcher.log.info("execute EVENT_CREATEORDER MULTI done " + rlist.size());
    }
}
