/*
 * Fires a data-changed event on the trading context's order table, reached through the sending
 * thread's panel. SendOrderThread posts it to the event thread after sending.
 */
package brarizo.trading.ui.speedorder;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

class RefreshOrderRunnable implements Runnable {

    final SendOrderThread sender;

    RefreshOrderRunnable(SendOrderThread sender) {
      this.sender = sender;
    }

    @Override
    public void run() {
      ((BrariZoContext) sender.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ORDER_KEY).fireDataChanged();
    }
  }
