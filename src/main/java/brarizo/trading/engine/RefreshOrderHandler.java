package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

/**
 * Refreshes one order within one account.
 */
class RefreshOrderHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  RefreshOrderHandler(TradingEventDispatcher paramTradingEventDispatcher)
  {
    this.dispatcher = paramTradingEventDispatcher;
  }
  
  @Override
  public void handle(EventMessage paramEventMessage)
  {
    // A missing id throws while the log line is built, so nothing is refreshed.
    this.dispatcher.log.info("execute EVENT_REFRESHORDER " + paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_ID).toString());
    // The account id comes before the order id.
    this.dispatcher.engine.getConnection().refreshOrder(paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_ACCOUNT_ID).toString(), paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_ID).toString());
  }
}
