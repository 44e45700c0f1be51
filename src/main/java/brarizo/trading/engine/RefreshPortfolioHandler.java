package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

/**
 * Refreshes one portfolio of one account.
 */
class RefreshPortfolioHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  RefreshPortfolioHandler(TradingEventDispatcher paramTradingEventDispatcher)
  {
    this.dispatcher = paramTradingEventDispatcher;
  }
  
  @Override
  public void handle(EventMessage paramEventMessage)
  {
    this.dispatcher.log.info("execute EVENT_REFRESHPORTFOLIO");
    // The account id comes first, then the portfolio id. Either one missing throws.
    this.dispatcher.engine.getConnection().refreshPortfolio(paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_ACCOUNT_ID).toString(), paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_PORTFOLIO_ID).toString());
  }
}
