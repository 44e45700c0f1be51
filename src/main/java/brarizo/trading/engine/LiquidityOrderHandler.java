package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderLP;

import quickfix.Message;
import quickfix.StringField;
import quickfix.field.BeginString;
import quickfix.field.ClOrdID;
import quickfix.field.MsgType;
import quickfix.field.Symbol;

/**
 * Turns an OrderLP into a FIX message of type S stored on the event. It then adds the LP row plus
 * one buy order and one sell order, and forwards the event.
 */
class LiquidityOrderHandler extends EventHandler {

	final TradingEventDispatcher dispatcher;

	LiquidityOrderHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		dispatcher.log.info("execute EVENT_CREATEORDER_LIQUIDITY "
				+ e.getFields().get(TradingEventDispatcher.LP_KEY).toString());
		OrderLP lpobj = ((OrderLP) e.getFields().get(TradingEventDispatcher.LP_KEY));

		Account acc = (Account) dispatcher.tradingContext.getTables()
				.getRowTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new Object[] { lpobj.getAccid() });
		Message m = new Message();
		m.getHeader().setField(new BeginString("FIX.4.0-EQ"));
		m.getHeader().setField(new MsgType("S"));

		m.setString(117, lpobj.getOrderid());
		m.setString(ClOrdID.FIELD, lpobj.getOrderidbuy());
		m.setString(7045, lpobj.getOrderidsell());
		m.setString(1, lpobj.getInvtype());
		m.setString(Symbol.FIELD, lpobj.getStockid());
		m.setString(65, lpobj.getBrdid());
		m.setField(dispatcher.toDateTimeField(666671, lpobj.getEntryrttime()));

		m.setField(dispatcher.toDateTimeField(10009, lpobj.getOrderdate()));
		m.setField(new StringField(666677, lpobj.getUserid()));
		m.setString(666676, lpobj.getAccid());
		m.setString(109, lpobj.getUserid());
		m.setDouble(132, lpobj.getBidpx());
		m.setDouble(134, lpobj.getBidsize());
		m.setDouble(133, lpobj.getOfferpx());
		m.setDouble(135, lpobj.getOffersize());
		m.setString(376, lpobj.getComplianceid());
		m.setString(666679, lpobj.getEntryrtterminal());

		// The message is on the event before it is passed to the connection's sendEvent, so the
		// connection can read it under FIX_MESSAGE_KEY.
		e.putField(TradingEventDispatcher.FIX_MESSAGE_KEY, m);

		dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ORDER_LP_KEY)
				.upsertRow(lpobj, false, false);

		// The bid becomes the buy order with orderidbuy, and the offer becomes the sell order with
		// orderidsell, each of the size's lots. Sizes are unboxed, so a null size throws after the LP
		// row is already added but before either order row is.
		Order ords = dispatcher.createOrder(lpobj.getOrderidbuy(), lpobj.getBidsizelot().doubleValue(), 1.0, 1.0,
				lpobj.getAccid(), lpobj.getStockid(), lpobj.getBrdid(), 0, "BUY", lpobj.getBidpx(), lpobj.getUserid());
		// Both legs get status SE, order type "5" and the LP order's entry time.
		ords.setStatus("SE");
		ords.setTypeOrder("5");
		ords.setEntryTime(lpobj.getEntryrttime());
		Order orde = dispatcher.createOrder(lpobj.getOrderidsell(), lpobj.getOffersizelot().doubleValue(), 1.0, 1.0,
				lpobj.getAccid(), lpobj.getStockid(), lpobj.getBrdid(), 0, "1", lpobj.getOfferpx(), lpobj.getUserid());
		orde.setStatus("SE");
		orde.setTypeOrder("5");
		orde.setEntryTime(lpobj.getEntryrttime());

		dispatcher.tradingContext.getConnection().getOrderManager().saveOrder(ords);
		dispatcher.tradingContext.getConnection().getOrderManager().saveOrder(orde);

		// Forwarded only after the LP row and both order rows are in their tables.
		dispatcher.tradingContext.getConnection().sendEvent(e);
	}
}
