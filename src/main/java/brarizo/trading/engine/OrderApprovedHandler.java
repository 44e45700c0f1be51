/*
 * Sends an approved order to the market. The order from the event is marked "SE" and upserted into
 * the order table, and a FIX message of type "DR" is built from its fields. When the order names a
 * contra order id, a mirror order is built. It has side "1", swapped ids, accounts, trading ids
 * and investor types, and the contra account's compliance id. The mirror is used only to fill the
 * contra compliance tag for handling instruction '3'. The message goes into the same event, which
 * is renamed "DR" and sent over the connection.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Order;

import java.text.SimpleDateFormat;

import quickfix.field.Account;
import quickfix.field.BeginString;
import quickfix.field.ClOrdID;
import quickfix.field.ClientID;
import quickfix.field.ContraBroker;
import quickfix.field.ContraTrader;
import quickfix.field.HandlInst;
import quickfix.field.IOIID;
import quickfix.field.MsgType;
import quickfix.field.OrdType;
import quickfix.field.OrderQty;
import quickfix.field.Price;
import quickfix.field.Side;
import quickfix.field.Symbol;
import quickfix.field.SymbolSfx;
import quickfix.field.TimeInForce;

class OrderApprovedHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    OrderApprovedHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage ev) {
        dispatcher.log.info("execute EVENT_REQUEST_ORDER_FOR_APPROVED " + ev.getFields().get(TradingEventDispatcher.ORDER_FIELD).toString());
        Order order = (Order) ev.getFields().get(TradingEventDispatcher.ORDER_FIELD);
        order.setStatus("SE");
        // The table row is updated before the message is built, so the status change shows locally
        // without waiting for a reply.
        dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(order, false, false);

        quickfix.Message entryMessage = new quickfix.Message();
        entryMessage.getHeader().setField(new BeginString("FIX.4.0-EQ"));
        entryMessage.getHeader().setField(new MsgType("DR"));
        entryMessage.setField(new ClOrdID(order.getId()));
        entryMessage.setField(new ClientID(order.getEntryBy()));
        entryMessage.setField(new Account(order.getInvType()));
        entryMessage.setField(new HandlInst(order.getHandInst()));
        entryMessage.setField(new Symbol(order.getStock()));
        entryMessage.setField(new SymbolSfx(order.getBoard()));
        entryMessage.setField(new Side(order.getBOS().charAt(0)));
        entryMessage.setField(dispatcher.toDateTimeField(60, order.getEntryTime()));
        entryMessage.setField(new OrderQty(order.getVolume().doubleValue()));
        entryMessage.setField(new OrdType(order.getOrdType().charAt(0)));
        entryMessage.setField(new Price(order.getPrice().doubleValue()));
        entryMessage.setField(new TimeInForce(order.getOrderType().charAt(0)));
        entryMessage.setString(376, order.getComplianceId());
        entryMessage.setField(dispatcher.toDateTimeField(666671, order.getEntryTime()));
        entryMessage.setDouble(666672, order.getCounter());
        entryMessage.setDouble(666673, order.getSplitTo());
        entryMessage.setString(666675, order.getExchange());
        entryMessage.setString(666676, order.getAccId());
        entryMessage.setString(666677, order.getEntryBy());
        entryMessage.setString(666678, order.getMarketref());
        entryMessage.setString(666679, order.getEntryTerminal());
        entryMessage.setString(8007, order.getIsBasketOrder());
        entryMessage.setString(7043, order.getBroker());
        entryMessage.setString(7044, order.getCurrency());

        Order orderContra = null;
        // An empty contra id means no mirror order is built; a null one throws here.
        if (!order.getOrderIDContra().equals("")) {
            orderContra = new Order();
            // The mirror starts from the order's data and then overrides the fields that identify
            // each side, so each contra field on it points back at the original order.
            orderContra.fromObject(order.getData());

            orderContra.setBOS("1");
            orderContra.setId(order.getOrderIDContra());
            orderContra.setAccId(order.getAccIDContra());
            orderContra.setInvType(order.getInvTypeContra());
            orderContra.setTradingId(order.getTradingIDContra());
            orderContra.setMarketRef(orderContra.getId());
            orderContra.setOrderIDContra(order.getId());
            orderContra.setAccIDContra(order.getAccId());
            orderContra.setTradingIDContra(order.getTradingId());
            orderContra.setInvTypeContra(order.getInvType());
            //get compliance for contra account
            brarizo.trading.model.Account contraAccComp = (brarizo.trading.model.Account) this.dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{orderContra.getAccId()});
            if (contraAccComp != null) {
                orderContra.setComplianceId(contraAccComp.getComlianceId());
            }

        }

        // Handling instruction '3' adds the negotiated deal reference, the contra broker and
        // trader, and the contra ids in custom tags.
        if (order.getHandInst() == '3') {
            entryMessage.setField(new IOIID(order.getNegDealRef()));
            entryMessage.setField(new ContraBroker(order.getContraBroker()));
            entryMessage.setField(new ContraTrader(order.getContraUser()));
            entryMessage.setString(7045, order.getOrderIDContra());
            entryMessage.setString(7046, order.getAccIDContra());
            entryMessage.setString(7047, order.getInvTypeContra());
            entryMessage.setString(7048, order.getContraBroker());
            entryMessage.setString(7049, order.getContraUser());
            entryMessage.setString(7050, order.getNegDealRef());
            entryMessage.setString(7051, order.getContraBroker());

            // Tag 7052 takes the mirror's compliance id when a mirror exists. Without a mirror it
            // falls back to the order's own contra compliance id, and it is left out when that
            // value is null or empty.
            if (orderContra != null) {
                entryMessage.setString(7052, orderContra.getComplianceId());
            } else {
                if (order.getComplianceIdContra() != null && !order.getComplianceIdContra().isEmpty()) {
                    entryMessage.setString(7052, order.getComplianceIdContra());
                }
            }
        }
        // Basket time is sent with milliseconds, while the other times go through toDateTimeField.
        if (order.getBasketTime() != null) {
            entryMessage.setField(dispatcher.toDateTimeMillisField(8008, order.getBasketTime()));
        }

        if (order.getSettleDate() != null) {
            // A settle date is written as yyyyMMdd text, and settle type is added only when it is
            // non-empty.
            entryMessage.setString(11013, new SimpleDateFormat("yyyyMMdd").format(order.getSettleDate()));
        }
        if (order.getSettleType() != null && !order.getSettleType().isEmpty()) {
            entryMessage.setString(11014, order.getSettleType());
        }
        // The approval status and approver are sent in custom tags, and the approver is also sent
        // as tag 109.
        entryMessage.setString(440, " ");
        entryMessage.setString(10007, order.getApprovedStatus());
        entryMessage.setString(10004, order.getApprovedBy());
        entryMessage.setString(109, order.getApprovedBy());
        entryMessage.setField(new ClOrdID(order.getId()));

        // Renaming the event to "DR" reuses it for sending, so its other fields travel with the
        // message.
        ev.setName("DR");
        ev.putField(TradingEventDispatcher.FIX_MESSAGE_FIELD, entryMessage);
        dispatcher.tradingContext.getConnection().sendEvent(ev);
    }
}
