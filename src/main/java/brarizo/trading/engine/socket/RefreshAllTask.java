/*
 * Reloads selected data groups under the refresh.status key. It dispatches refresh.ok once the
 * chosen loads return, or refresh.failed with a retry message if any load throws. Each flag picks
 * its loads on its own. refreshBasic loads master data, refreshPortfolio loads accounts,
 * refreshTrades loads the portfolio, and refreshAll loads orders and trades for every account.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;
import brarizo.trading.engine.TradingEventDispatcher;

class RefreshAllTask implements Runnable {

  RefreshAllTask(TradingSocketConnection connection, boolean refreshBasic, boolean refreshPortfolio, boolean refreshTrades, boolean refreshAll) {

    this.connection = connection;
    this.refreshBasic = refreshBasic;
    this.refreshPortfolio = refreshPortfolio;
    this.refreshTrades = refreshTrades;
    this.refreshAll = refreshAll;
  }

  @Override
  public void run() {
    try {
      if (this.refreshBasic) {
        this.connection.loadMasterBulk("refresh.status");
      }
      if (this.refreshPortfolio) {
        this.connection.loadAccount("refresh.status", "%", true);
      }
      this.connection.log.info("refresh data");
      if (this.refreshTrades) {
        this.connection.loadPortfolio("refresh.status", "%", "%", true);
      }
      if (this.refreshAll) {
        this.connection.loadOrder("refresh.status", "%", "%", true);
        this.connection.loadTrade("refresh.status", "%");
      }
      // This event is sent even when all four flags are false and nothing was loaded.
      this.connection.context.getEventDispatcher().dispatch(new EventMessage("refresh.ok"));
    } catch (Exception e) {
      this.connection.context.getEventDispatcher()
              .dispatch(new EventMessage("refresh.failed")
                      .putField(TradingEventDispatcher.PARAM_MESSAGE, "refresh failed, please try again"));
    }
  }

  final boolean refreshAll;
  final boolean refreshBasic;
  final boolean refreshPortfolio;
  final boolean refreshTrades;
  final TradingSocketConnection connection;

}
