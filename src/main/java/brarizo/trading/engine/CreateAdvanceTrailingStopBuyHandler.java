/*
 * Submits a trailing-stop buy-first advance order together with its opening Order. The
 * AdvanceOrderList in PARAM is stamped and upserted into the advance-order table. The Order in
 * DATA is then stamped, given the account name and type when the account is found, checked for
 * pre-opening, and saved through the order manager. One FIX message of type "ADTSB" carries the
 * order's fields plus the advance order's trailing-stop fields, and is sent on the same event
 * under FIX_MESSAGE.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.Account;
import brarizo.trading.model.AdvanceOrderList;
import brarizo.trading.model.Order;
import brarizo.trading.model.Stock;

import java.text.SimpleDateFormat;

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

class CreateAdvanceTrailingStopBuyHandler extends EventHandler {
	CreateAdvanceTrailingStopBuyHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	final TradingEventDispatcher dispatcher;
	@Override
	public void handle(EventMessage eventmessage) {
		// Both PARAM and DATA must be present, because toString on either one throws
		// NullPointerException when it is missing.
		dispatcher.log.info((new StringBuilder("execute EVENT_CREATEORDER_ADVANCE_TRAILINGSTOP_BUY_FIRST ")).append(eventmessage.getFields().get(TradingEventDispatcher.PARAM)
				.toString()).append(",advance order = ").append(eventmessage.getFields().get(TradingEventDispatcher.DATA).toString()).toString());
		dispatcher.log.info((new StringBuilder("execute EVENT_CREATEORDER ")).append(eventmessage.getFields().get(TradingEventDispatcher.PARAM).toString()).toString());
		Order order = (Order) eventmessage.getFields().get(TradingEventDispatcher.DATA);
        AdvanceOrderList advanceorderlist = (AdvanceOrderList)eventmessage.getFields().get(TradingEventDispatcher.PARAM);
        // Same status mapping as the order below: "o" becomes "SE", anything else becomes "ST".
        advanceorderlist.setStatusId(advanceorderlist.getStatusId().equals("o")?"SE":"ST");
        advanceorderlist.setEntryDate(OrderIDGenerator.getServerTime());
        advanceorderlist.setEntryBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
        advanceorderlist.setEntryTerminal(OrderIDGenerator.getHostAddress());
        advanceorderlist.setEntryTerminal(OrderIDGenerator.getHostAddress());
        
        dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ADVANCE_ORDER_KEY).upsertRow(advanceorderlist,false, false);
		
		
		Boolean.valueOf(false);
		order.setStatus(order.getStatus().equals("o") ? "SE" : "ST");
		order.setEntryTime(OrderIDGenerator.getServerTime());
		order.setEntryBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
		order.setEntryTerminal(OrderIDGenerator.getHostAddress());
		order.setUpdateBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
		order.setUpdateDate(OrderIDGenerator.getServerTime());
		order.setTerminalId(OrderIDGenerator.getHostAddress());
		// The account is looked up by the order's trading id with column index 0; when it is not
		// found, the name and account type stay as they were.
		Account account = (Account) dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[] { order.getTradingId() }, new int[] { 0 });
		if (account != null) {
			order.setClientIDName(account.getName());
			order.setAccType(account.getAccType());
		}
		String s = order.getStock();
		// The pre-opening result goes into tag 10008 as "1" or "0"; a stock missing from the table
		// throws NullPointerException before the order is saved.
		boolean flag = ((Stock) dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_4_KEY).findRow(new String[] { s })).isPreopening();
		// The order is saved only after the advance order has been upserted, and both happen
		// before sending.
		dispatcher.tradingContext.getConnection().getOrderManager().saveOrder(order);
		Message message = new Message();
		message.getHeader().setField(new BeginString("FIX.4.0-EQ"));
		message.getHeader().setField(new MsgType("ADTSB"));
		message.setField(new ClOrdID(order.getId()));
		message.setField(new ClientID(order.getEntryBy()));
		message.setField(new quickfix.field.Account(order.getInvType()));
		message.setField(new HandlInst(order.getHandInst()));
		message.setField(new Symbol(order.getStock()));
		message.setField(new SymbolSfx(order.getBoard()));
		message.setField(new Side(order.getBOS().charAt(0)));
		message.setField(dispatcher.createTimestampField(60, order.getEntryTime()));
		message.setField(new OrderQty(order.getVolume().doubleValue()));
		message.setField(new OrdType(order.getOrdType().charAt(0)));
		message.setField(new Price(order.getPrice().doubleValue()));
		message.setField(new TimeInForce(order.getOrderType().charAt(0)));
		message.setString(376, order.getComplianceId());
		message.setField(dispatcher.createTimestampField(666671, order.getEntryTime()));
		message.setDouble(666672, order.getCounter());
		message.setDouble(666673, order.getSplitTo());
		message.setString(666675, order.getExchange());
		message.setString(666676, order.getAccId());
		message.setString(666677, order.getEntryBy());
		message.setString(666678, order.getMarketref());
		message.setString(666679, order.getEntryTerminal());
		message.setString(8007, order.getIsBasketOrder());
		message.setString(7043, order.getBroker());
		message.setString(7044, order.getCurrency());
		message.setString(10008, flag ? "1" : "0");
		// Unboxing throws if either flag is null; the approval tags are set only when approval is
		// needed and not yet granted.
		if (order.getNeedApproved().intValue() == 1 && order.getIsApproved().intValue() == 0) {
			message.setInt(10003, 1);
			message.setInt(10005, 0);
		}
		if (order.getGtcdate() != null) {
			// A new formatter is made here to render the GTC date as an eight-digit year-month-day
			// string in tag 10011.
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd");
			message.setString(10010, "1");
			message.setString(10011, simpledateformat.format(order.getGtcdate()));
		} else {
			message.setString(10010, "0");
		}
		if (order.getBasketTime() != null)
			message.setField(dispatcher.toDateTimeMillisField(8008, order.getBasketTime()));
		// Tags from 12011 onward come from the advance order rather than the order, and tag 12021
		// carries the advance order id that ties the two together.
		message.setString(12011, advanceorderlist.getTargetCondition());
		message.setString(12012, advanceorderlist.getTargetType());
		message.setDouble(12018, advanceorderlist.getTrailingstoppoint());
		message.setDouble(12019, advanceorderlist.getPrice());
		message.setDouble(12020, advanceorderlist.getLot());
		message.setString(12021, advanceorderlist.getId());
		message.setString(440, " ");
		eventmessage.putField(TradingEventDispatcher.FIX_MESSAGE, message);
		dispatcher.tradingContext.getConnection().sendEvent(eventmessage);
	}
}
