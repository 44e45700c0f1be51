/*
 * Withdraws a single liquidity-provider order. The OrderLP in PARAM is marked "SW" and stamped
 * with the server withdraw time, the uppercased user and the host address. A FIX message of type
 * "Z" is then built from its ids and these stamps, and sent in a new
 * "request.withdraw.order.liquidity" event carrying the status.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.OrderLP;

import quickfix.Message;
import quickfix.field.BeginString;
import quickfix.field.MsgType;
import quickfix.field.Symbol;
import quickfix.field.SymbolSfx;

class WithdrawLiquidityOrderHandler extends EventHandler {
	WithdrawLiquidityOrderHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	final TradingEventDispatcher dispatcher;
	@Override
	public void handle(EventMessage eventmessage) {
		OrderLP orderlp = (OrderLP) eventmessage.getFields().get(TradingEventDispatcher.PARAM);
		orderlp.setStatusid("SW");
		orderlp.setWithdrawtime(OrderIDGenerator.getServerTime());
		orderlp.setWithdrawby(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
		orderlp.setWithdrawterminal(OrderIDGenerator.getHostAddress());
		Message message = new Message();
		message.getHeader().setField(new BeginString("FIX.4.0-EQ"));
		message.getHeader().setField(new MsgType("Z"));
		// The order id is set as raw tag 117, and the withdrawing user fills both 109 and 666677.
		message.setString(117, orderlp.getOrderid());
		// The timestamp reuses the withdraw time stored on the object above, so the message and
		// the object hold the same instant.
		message.setField(dispatcher.createTimestampField(666671, orderlp.getWithdrawtime()));
		message.setString(666677, orderlp.getWithdrawby());
		message.setString(666679, orderlp.getWithdrawterminal());
		message.setString(109, orderlp.getWithdrawby());
		message.setField(new Symbol(orderlp.getStockid()));
		message.setField(new SymbolSfx(orderlp.getBrdid()));
		message.setString(666676, orderlp.getAccid());
		EventMessage eventmessage1 = (new EventMessage("request.withdraw.order.liquidity")).putField(TradingEventDispatcher.STATUS, orderlp.getStatusid()).putField(
				TradingEventDispatcher.FIX_MESSAGE, message);
		dispatcher.tradingContext.getConnection().sendEvent(eventmessage1);
	}
}
