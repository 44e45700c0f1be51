/*
 * Refreshes the account, portfolio, orders and trades for one account, in that order, then
 * dispatches refresh.ok. The first load that throws skips the rest and dispatches refresh.failed
 * with a retry message.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;
import brarizo.trading.engine.TradingEventDispatcher;

class RefreshStatusEventTask implements Runnable {

  RefreshStatusEventTask(TradingSocketConnection connection, String account) {

    this.connection = connection;
    this.account = account;
  }

  @Override
  public void run() {
    try {
      // All four loads share the refresh.status key and the same account value. The three loads
      // that take a flag get false.
      this.connection.loadAccount("refresh.status", this.account, false);
      this.connection.loadPortfolio("refresh.status", this.account, "%", false);
      this.connection.loadOrder("refresh.status", this.account, "%", false);
      this.connection.loadTrade("refresh.status", this.account);
      this.connection.context.getEventDispatcher().dispatch(new EventMessage("refresh.ok"));
    } catch (Exception e) {
      this.connection.context.getEventDispatcher()
              .dispatch(new EventMessage("refresh.failed")
                      .putField(TradingEventDispatcher.PARAM_MESSAGE, "refresh failed, please try again"));
    }
  }

  final String account;
  final TradingSocketConnection connection;

}
