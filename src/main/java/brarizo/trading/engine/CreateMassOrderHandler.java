/*
 * Turns a create-mass-order event into an outbound FIX message. It stamps the order in PARAM_ORDER
 * with the upper-cased connection user and the server time. It then builds a "q1" message with the
 * order id, stock, board, mass request string, client id and entry time, puts it on the same event
 * under PARAM_MESSAGE, and sends that event through the connection. Nothing is caught, so a null
 * order or a failed send reaches the caller.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.model.Order;

import quickfix.Message;
import quickfix.field.BeginString;
import quickfix.field.ClientID;
import quickfix.field.MsgType;

class CreateMassOrderHandler
    extends EventHandler
{

    final TradingEventDispatcher dispatcher;

    CreateMassOrderHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
	public void handle(brarizo.trading.core.EventMessage event)
    {
    	dispatcher.log.info("EVENT CREATE_MASS_ORDER");
        Order order = (Order)event.getFields().get(TradingEventDispatcher.PARAM_ORDER);
        order.setEntryBy(dispatcher.tradingContext.getConnection().getUserName().toUpperCase());
        order.setEntryTime(OrderIDGenerator.getServerTime());
        Message message = new Message();
        message.getHeader().setField(new BeginString("FIX.4.0-EQ"));
        message.getHeader().setField(new MsgType("q1"));
        message.setString(11, order.getId());
        message.setString(55, order.getStock());
        message.setString(65, order.getBoard());
        message.setString(6067, order.massRequest);
        message.setField(new ClientID(order.getEntryBy()));
        message.setField(dispatcher.toDateTimeField(60, order.getEntryTime()));
        event.putField(TradingEventDispatcher.PARAM_MESSAGE, message);
        dispatcher.tradingContext.getConnection().sendEvent(event);
		
	}

}
