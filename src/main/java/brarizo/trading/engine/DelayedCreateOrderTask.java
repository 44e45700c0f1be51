/*
 * Processes a delayed bulk create event on its own thread, one order at a time. Each order in the
 * event's vector is stamped with status, times, user and terminal, and filled in from the account
 * and stock tables. It then gets a FIX "D" message with the same fields as the bulk handler
 * builds. Unlike the bulk handler, each order's "create.order" event is sent and the order saved
 * before the next order is touched. There is no single refresh of the whole list, and the orders
 * go out in list order.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Stock;

import java.text.SimpleDateFormat;
import java.util.Vector;

import quickfix.Message;

class DelayedCreateOrderTask implements Runnable {

    Object lock;
    final EventMessage event;
    final DelayedCreateOrderDispatcher owner;

    DelayedCreateOrderTask(DelayedCreateOrderDispatcher delayedcreateorderdispatcher, EventMessage eventmessage) {
        owner = delayedcreateorderdispatcher;
        event = eventmessage;
        lock = new Object();
    }

    @Override
    public void run() {
        // The event must carry the order vector under cachedListA, an Integer under cachedListB
        // and a Boolean under USE_STOCK_2_KEY; a missing Integer or Boolean throws
        // NullPointerException when unboxed.
        final Vector orderList = (Vector) event.getFields().get(TradingEventDispatcher.cachedListA);
        final int delay = ((Integer) event.getFields().get(TradingEventDispatcher.cachedListB)).intValue();
        final Boolean useSTOCK_2 = (Boolean) event.getFields().get(TradingEventDispatcher.USE_STOCK_2_KEY);

        owner.dispatcher.log.info("execute EVENT_CREATEORDER MULTI with DELAYED " + delay);
        for (int i = 0; i < orderList.size(); i++) {
            final Order ord = (Order) orderList.elementAt(i);
            // Status "o" becomes "SE" and every other status becomes "ST"; a null status throws
            // and stops the remaining orders.
            ord.setStatus(ord.getStatus().equals("o") ? "SE" : "ST");
            ord.setEntryTime(OrderIDGenerator.getServerTime());
            ord.setEntryBy(owner.dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
            ord.setEntryTerminal(OrderIDGenerator.getHostAddress());
            ord.setUpdateBy(owner.dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
            ord.setUpdateDate(OrderIDGenerator.getServerTime());
            ord.setTerminalId(OrderIDGenerator.getHostAddress());

            // The account is found by trading id in column 0; without a match, the order keeps its
            // own client name and account type.
            final Account acc = (Account) owner.dispatcher.tradingContext.getTables()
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
            // The Boolean chooses between the two stock form tables for the stock id lookup.
            if (useSTOCK_2.booleanValue()) {
                stk = (Stock) owner.dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_2_KEY)
                        .findRow(new String[] {
                            stockid
                        });
            } else {
                stk = (Stock) owner.dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_KEY)
                        .findRow(new String[] {
                            stockid
                        });
            }
            // stk is null if the stock is absent from the chosen table. Such an order is then
            // treated as not pre-opening.
            final boolean preopening = stk != null && stk.isPreopening();
            // The message is built afresh for each order with the custom begin string and MsgType
            // "D", a FIX new single order.
            final Message qfms = new Message();
            qfms.getHeader().setField(new quickfix.field.BeginString("FIX.4.0-EQ"));
            qfms.getHeader().setField(new quickfix.field.MsgType("D"));

            qfms.setField(new quickfix.field.ClOrdID(ord.getId()));
            qfms.setField(new quickfix.field.ClientID(ord.getEntryBy()));
            qfms.setField(new quickfix.field.Account(ord.getInvType()));
            qfms.setField(new quickfix.field.HandlInst(ord.getHandInst()));
            qfms.setField(new quickfix.field.Symbol(ord.getStock()));
            qfms.setField(new quickfix.field.SymbolSfx(ord.getBoard()));
            // Side, OrdType and TimeInForce use only the first character of their strings, so an
            // empty value throws StringIndexOutOfBoundsException.
            qfms.setField(new quickfix.field.Side(ord.getBOS().charAt(0)));

            qfms.setField(owner.dispatcher.toDateTimeField(60, ord.getEntryTime()));

            qfms.setField(new quickfix.field.OrderQty(ord.getVolume().doubleValue()));
            qfms.setField(new quickfix.field.OrdType(ord.getOrdType().charAt(0)));
            qfms.setField(new quickfix.field.Price(ord.getPrice().doubleValue()));
            qfms.setField(new quickfix.field.TimeInForce(ord.getOrderType().charAt(0)));
            qfms.setString(376, ord.getComplianceId());
            // Entry time is sent both as tag 60 and as custom tag 666671.
            qfms.setField(owner.dispatcher.toDateTimeField(666671, ord.getEntryTime()));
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
            // Tag 10008 is "1" only for a stock found in the table and flagged pre-opening,
            // otherwise "0".
            qfms.setString(10008, preopening ? "1" : "0");
            // A GTC date sets 10010 to "1" and 10011 to the date in yyyyMMdd; no GTC date sends
            // only 10010 as "0".
            if (ord.getGtcdate() != null) {
                final SimpleDateFormat tradingDateFmt = new SimpleDateFormat("yyyyMMdd");
                qfms.setString(10010, "1");
                qfms.setString(10011, tradingDateFmt.format(ord.getGtcdate()));
            } else {
                qfms.setString(10010, "0");
            }
            // Tag 8008 is present only when a basket time is set.
            if (ord.getBasketTime() != null) {
                qfms.setField(owner.dispatcher.toDateTimeMillisField(8008, ord.getBasketTime()));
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
            // Tag 440 is always a single space.
            qfms.setString(440, " ");
            // The event holds the order, its new status and the FIX message under the same keys
            // the bulk handler uses.
            final EventMessage evn = new EventMessage("create.order");
            evn.putField(TradingEventDispatcher.cachedListA, ord).putField(TradingEventDispatcher.cachedListD,
                    ord.getStatus()).putField(TradingEventDispatcher.TRADING_LIMIT_FIX5_KEY, qfms);
            final EventMessage evnjs = evn;
            // The order is sent before saveOrder. If sendEvent throws, this order and all later
            // ones are never stored.
            owner.dispatcher.tradingContext.getConnection().sendEvent(evnjs);
            // Saving follows each send, so the order manager holds only orders whose event was
            // already passed to sendEvent.
            owner.dispatcher.tradingContext.getConnection().getOrderManager().saveOrder(ord);

        }
    }
}
