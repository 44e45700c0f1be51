/*
 * Sends the user id and password from the event to the connection's checkPinSls, after logging the
 * event name.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class CheckPinSlsHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  CheckPinSlsHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    this.dispatcher.log.info("execute EVENT_CHECKPINSLS");
    // Both fields are cast to String; a field stored under another type throws here, and no
    // exception is caught.
    this.dispatcher.engine.getConnection().checkPinSls((String)event.getFields().get(TradingEventDispatcher.PARAM_USER_ID), (String)event.getFields().get(TradingEventDispatcher.PARAM_PASSWORD));
  }
}
