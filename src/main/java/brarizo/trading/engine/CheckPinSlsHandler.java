package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

/**
 * Same inputs as the plain pin check, but they go to checkPinSls and the user id is not logged.
 */
class CheckPinSlsHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  CheckPinSlsHandler(TradingEventDispatcher paramTradingEventDispatcher)
  {
    this.dispatcher = paramTradingEventDispatcher;
  }
  
  @Override
  public void handle(EventMessage paramEventMessage)
  {
    this.dispatcher.log.info("execute EVENT_CHECKPINSLS");
    this.dispatcher.engine.getConnection().checkPinSls((String)paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_USER_ID), (String)paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_PASSWORD));
  }
}
