/*
 * Reloads the data groups chosen by four flags under the refresh.status key, after logging the
 * flag values. It reports refresh.ok, or refresh.failed with a retry message if any load throws.
 * The loads run in a fixed order: master data, accounts, portfolio, then orders and trades. A
 * failure stops the remaining loads, so earlier groups stay refreshed and later ones do not.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;
import brarizo.trading.engine.TradingEventDispatcher;

class RefreshDataTask
  implements Runnable
{
  RefreshDataTask(TradingSocketConnection connection, boolean refreshBasic, boolean refreshPortfolio, boolean refreshTrades, boolean refreshAll)
  {
    this.connection = connection;
    this.refreshBasic = refreshBasic;
    this.refreshPortfolio = refreshPortfolio;
    this.refreshTrades = refreshTrades;
    this.refreshAll = refreshAll;
  }
  
  @Override
  public void run()
  {
    try
    {
      // Logs the flags in constructor order, for example "refreshData true false false true".
      this.connection.log.info("refreshData " + this.refreshBasic + " " + this.refreshPortfolio + " " + this.refreshTrades + " " + this.refreshAll);
      if (this.refreshBasic) {
        this.connection.loadMasterBulk("refresh.status");
      }
      if (this.refreshPortfolio) {
        this.connection.loadAccount("refresh.status", "%", true);
      }
      if (this.refreshTrades) {
        this.connection.loadPortfolio("refresh.status", "%", "%", true);
      }
      if (this.refreshAll)
      {
        this.connection.loadOrder("refresh.status", "%", "%", true);
        this.connection.loadTrade("refresh.status", "%");
      }
      this.connection.context.getEventDispatcher().dispatch(new EventMessage("refresh.ok"));
    }
    catch (Exception e)
    {
      this.connection.context.getEventDispatcher().dispatch(new EventMessage("refresh.failed").putField(TradingEventDispatcher.PARAM_MESSAGE, "refresh failed, please try again"));
    }
  }
  
  final boolean refreshAll;
  final boolean refreshBasic;
  final boolean refreshPortfolio;
  final boolean refreshTrades;
  final TradingSocketConnection connection;
}
