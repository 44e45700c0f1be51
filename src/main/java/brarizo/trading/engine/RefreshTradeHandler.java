package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

/**
 * Refreshes one trade by its id.
 */
class RefreshTradeHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  RefreshTradeHandler(TradingEventDispatcher paramTradingEventDispatcher)
  {
    this.dispatcher = paramTradingEventDispatcher;
  }
  
  @Override
  public void handle(EventMessage paramEventMessage)
  {
    this.dispatcher.log.info("execute EVENT_REFRESHTRADE");
    // A missing id throws here, and nothing here catches it.
    this.dispatcher.engine.getConnection().refreshTrade(paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_ID).toString());
  }
}
