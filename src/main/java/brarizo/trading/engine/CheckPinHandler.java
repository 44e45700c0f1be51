package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

/**
 * Asks the connection to verify the user's pin. Only the user id is logged, never the password.
 */
class CheckPinHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  CheckPinHandler(TradingEventDispatcher paramTradingEventDispatcher)
  {
    this.dispatcher = paramTradingEventDispatcher;
  }
  
  @Override
  public void handle(EventMessage paramEventMessage)
  {
    this.dispatcher.log.info("execute EVENT_CHECKPIN " + (String)paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_USER_ID));
    // The user id comes first and the password second; swapping them would send the wrong values.
    this.dispatcher.engine.getConnection().checkPin((String)paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_USER_ID), (String)paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_PASSWORD));
  }
}
