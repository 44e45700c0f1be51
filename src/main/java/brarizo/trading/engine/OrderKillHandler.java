/*
 * Watches incoming FIX messages for a kill notice and dispatches an event.kill event when one
 * applies to the current session.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

import quickfix.Message;

class OrderKillHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  OrderKillHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    Message message = (Message)event.getFields().get(TradingEventDispatcher.PARAM_MESSAGE);
    // If field 999927 or the text field is absent, quickfix throws and the exception is only
    // printed, so no kill is dispatched.
    try
    {
      // a "killed" notice addressed to this session ends it
      if ((message.getDouble(999927) == this.dispatcher.engine.getConnection().getSessionId()) && (message.getString(58).startsWith("killed")))
      {
        EventMessage killEvent = new EventMessage("event.kill");
        this.dispatcher.dispatch(killEvent);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
