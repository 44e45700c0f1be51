/*
 * Forwards a portfolio refresh to the connection for the account and portfolio ids carried in the
 * event.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class RefreshPortfolioHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  RefreshPortfolioHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    this.dispatcher.log.info("execute EVENT_REFRESHPORTFOLIO");
    // Both ids are converted with toString, so neither field may be absent.
    this.dispatcher.engine.getConnection().refreshPortfolio(event.getFields().get(TradingEventDispatcher.PARAM_ACCOUNT_ID).toString(), event.getFields().get(TradingEventDispatcher.PARAM_PORTFOLIO_ID).toString());
  }
}
