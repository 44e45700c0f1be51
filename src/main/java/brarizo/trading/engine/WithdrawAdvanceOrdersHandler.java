/*
 * Sends one withdraw request per AdvanceOrderList in the Vector under PARAM. Each order is marked
 * "SW" and stamped with the server withdraw time and the uppercased user name. A FIX message of
 * type "FD" is then built from its ids, and the message is sent in a fresh
 * "request.withdraw.advance" event that also carries the status. Orders are processed in vector
 * order, one send per element.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.AdvanceOrderList;

import java.util.Vector;

import quickfix.Message;
import quickfix.field.Account;
import quickfix.field.BeginString;
import quickfix.field.ClOrdID;
import quickfix.field.ClientID;
import quickfix.field.HandlInst;
import quickfix.field.MsgType;
import quickfix.field.OrderQty;
import quickfix.field.OrigClOrdID;
import quickfix.field.Symbol;
import quickfix.field.SymbolSfx;

class WithdrawAdvanceOrdersHandler extends EventHandler {
	WithdrawAdvanceOrdersHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	final TradingEventDispatcher dispatcher;
	@Override
	public void handle(EventMessage eventmessage) {
		Vector vector = (Vector) eventmessage.getFields().get(TradingEventDispatcher.PARAM);
		// A null PARAM throws NullPointerException here, and an empty vector sends nothing.
		dispatcher.log.info((new StringBuilder("execute EVENT_REQUESTWITHDRAW_ADVANCE_MULTI with size ")).append(vector.size()).toString());
		for (int i = 0; i < vector.size(); i++) {
			AdvanceOrderList advanceorderlist = (AdvanceOrderList) vector.elementAt(i);
			advanceorderlist.setStatusId("SW");
			advanceorderlist.setEntryWithdraw(OrderIDGenerator.getServerTime());
			advanceorderlist.setWitdrawBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
			advanceorderlist.setStatusId("SW");
			dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ADVANCE_ORDER_KEY).findRow(new String[] { advanceorderlist.getId() });
			Message message = new Message();
			message.getHeader().setField(new BeginString("FIX.4.0-EQ"));
			message.getHeader().setField(new MsgType("FD"));
			// The same order id is used as both the original and the new client order id.
			message.setField(new OrigClOrdID(advanceorderlist.getId()));
			message.setField(new ClOrdID(advanceorderlist.getId()));
			message.setField(new Account(advanceorderlist.getInvType()));
			// The withdrawing user, not the entry user, fills ClientID and tags 666677 and 666679.
			message.setField(new ClientID(advanceorderlist.getWithdrawBy()));
			message.setField(new Symbol(advanceorderlist.getStock()));
			message.setField(new SymbolSfx(advanceorderlist.getBoard()));
			message.setField(new OrderQty(advanceorderlist.getVolume().doubleValue()));
			message.setString(666677, advanceorderlist.getWithdrawBy());
			message.setString(666679, advanceorderlist.getWithdrawBy());
			message.setField(new HandlInst(advanceorderlist.getHandInst()));
			message.setString(666676, advanceorderlist.getAccId());
			// A new event is created for each order instead of reusing the incoming one, so each
			// send carries only its own message and status.
			EventMessage eventmessage1 = (new EventMessage("request.withdraw.advance")).putField(TradingEventDispatcher.STATUS, advanceorderlist.getStatusId()).putField(TradingEventDispatcher.FIX_MESSAGE, message);
			dispatcher.tradingContext.getConnection().sendEvent(eventmessage1);
		}
	}
}
