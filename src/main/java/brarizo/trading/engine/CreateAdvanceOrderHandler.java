/*
 * Submits a new advance order. The AdvanceOrderList in PARAM is stamped with a status, the server
 * entry time, the uppercased user name and the host address, then upserted into the advance-order
 * table. A FIX message of type "AD" is then built from the order and its target-condition fields,
 * attached to the same event under FIX_MESSAGE, and the event is handed to the connection for
 * sending.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Account;
import brarizo.trading.model.AdvanceOrderList;
import brarizo.trading.model.Stock;

import quickfix.Message;
import quickfix.field.BeginString;
import quickfix.field.ClOrdID;
import quickfix.field.ClientID;
import quickfix.field.HandlInst;
import quickfix.field.MsgType;
import quickfix.field.OrdType;
import quickfix.field.OrderQty;
import quickfix.field.Price;
import quickfix.field.Side;
import quickfix.field.Symbol;
import quickfix.field.SymbolSfx;
import quickfix.field.TimeInForce;

class CreateAdvanceOrderHandler extends EventHandler {
	CreateAdvanceOrderHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	final TradingEventDispatcher dispatcher;
	@Override
	public void handle(EventMessage eventmessage) {
		// A null PARAM throws NullPointerException here, before any field is stamped.
		dispatcher.log.info((new StringBuilder("execute EVENT_CREATEORDER_ADVANCE ")).append(eventmessage.getFields().get(TradingEventDispatcher.PARAM).toString()).toString());
		AdvanceOrderList advanceorderlist = (AdvanceOrderList) eventmessage.getFields().get(TradingEventDispatcher.PARAM);
		// A status of "o" becomes "SE" and any other value becomes "ST"; a null status throws.
		advanceorderlist.setStatusId(advanceorderlist.getStatusId().equals("o") ? "SE" : "ST");
		advanceorderlist.setEntryDate(OrderIDGenerator.getServerTime());
		advanceorderlist.setEntryBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
		advanceorderlist.setEntryTerminal(OrderIDGenerator.getHostAddress());
		advanceorderlist.setEntryTerminal(OrderIDGenerator.getHostAddress());
		Account account = (Account) dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[] { advanceorderlist.getAccId() },new int[] { 19 });
		// The stock lookup below throws NullPointerException when the symbol is not in the stock
		// table, which stops the handler before the upsert and the send.
		String s = advanceorderlist.getStock();
		((Stock) dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_4_KEY).findRow(new String[] { s })).isPreopening();

		// The row is upserted before the message is built, so it appears locally even if building
		// or sending fails later.
		dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ADVANCE_ORDER_KEY).upsertRow(advanceorderlist,false, false);

		Message message = new Message();
		message.getHeader().setField(new BeginString("FIX.4.0-EQ"));
		message.getHeader().setField(new MsgType("AD"));
		message.setField(new ClOrdID(advanceorderlist.getId()));
		message.setField(new ClientID(advanceorderlist.getEntryBy()));
		message.setField(new quickfix.field.Account(advanceorderlist.getInvType()));
		message.setField(new HandlInst(advanceorderlist.getHandInst()));
		message.setField(new Symbol(advanceorderlist.getStock()));
		message.setField(new SymbolSfx(advanceorderlist.getBoard()));
		// Only the first character of the side, order type and time-in-force strings is used, and
		// an empty string throws StringIndexOutOfBoundsException.
		message.setField(new Side(advanceorderlist.getTargetBuyOrSell().charAt(0)));
		message.setField(dispatcher.createTimestampField(60, advanceorderlist.getEntryDate()));
		message.setField(new OrderQty(advanceorderlist.getVolume().doubleValue()));
		message.setField(new OrdType(advanceorderlist.getOrdType().charAt(0)));
		message.setField(new Price(advanceorderlist.getPrice().doubleValue()));
		message.setField(new TimeInForce(advanceorderlist.getOrderType().charAt(0)));
		message.setString(376, advanceorderlist.getComplianceId());
		message.setField(dispatcher.createTimestampField(666671, advanceorderlist.getEntryDate()));
		message.setDouble(666672, 1.000000000000000D);
		message.setDouble(666673, 1.000000000000000D);
		message.setString(666675, advanceorderlist.getExchange());
		message.setString(666676, advanceorderlist.getAccId());
		message.setString(666677, advanceorderlist.getEntryBy());
		message.setString(666678, advanceorderlist.getId());
		message.setString(666679, advanceorderlist.getEntryTerminal());
		message.setString(8007, "0");
		message.setString(7043, advanceorderlist.getBrokerId());
		message.setString(7044, advanceorderlist.getCurrency());
		message.setString(12011, advanceorderlist.getTargetCondition());
		message.setString(12012, advanceorderlist.getTargetType());
		message.setString(12013, advanceorderlist.getTargetStockSumm());
		message.setDouble(12014, advanceorderlist.getTargetPrice());
		message.setDouble(12018, advanceorderlist.getTrailingstoppoint());
		// Tag 10010 is "1" with the GTC date in 10011 when a GTC date is set, and "0" with no date
		// otherwise.
		if (advanceorderlist.getGtc() != null) {
			message.setString(10010, "1");
			message.setField(dispatcher.createDateField(10011, advanceorderlist.getGtc()));
		} else {
			message.setString(10010, "0");
		}
		// Tag 432 is added only when an expiry date exists.
		if (advanceorderlist.getExpiredDate() != null)
			message.setField(dispatcher.createDateField(432, advanceorderlist.getExpiredDate()));
		message.setString(440, " ");
		dispatcher.log.info((new StringBuilder("sent ")).append(message.toString()).toString());
		// The incoming event is mutated and reused as the outgoing event rather than copied.
		eventmessage.putField(TradingEventDispatcher.FIX_MESSAGE, message);
		dispatcher.tradingContext.getConnection().sendEvent(eventmessage);
	}
}
