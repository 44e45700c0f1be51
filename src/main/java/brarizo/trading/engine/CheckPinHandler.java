/*
 * Forwards a PIN check request to the engine's connection, taking the user id and password from
 * the event fields.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class CheckPinHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  CheckPinHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    // Only the user id is written to the log; the password is read from the event solely to pass
    // it to checkPin.
    this.dispatcher.log.info("execute EVENT_CHECKPIN " + (String)event.getFields().get(TradingEventDispatcher.PARAM_USER_ID));
    this.dispatcher.engine.getConnection().checkPin((String)event.getFields().get(TradingEventDispatcher.PARAM_USER_ID), (String)event.getFields().get(TradingEventDispatcher.PARAM_PASSWORD));
  }
}
