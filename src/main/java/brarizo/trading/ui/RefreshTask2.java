/*
 * Background reload that TimerTickListener runs on its own thread. It fetches all accounts with
 * condition "%" from the engine connection, upserts each into the panel's accountTable and logs
 * the count. It then queues UiTimerStartTask on the Swing event thread to restart the paused
 * timer. A row that fails prints its stack trace and is skipped.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingEngine;
import brarizo.trading.model.Account;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

class RefreshTask2 implements Runnable {
  final TimerTickListener listener;
  
  RefreshTask2(TimerTickListener listener) {
    super();
    this.listener = listener;
  }
  
  @Override
  public void run() {
    Vector accounts = (Vector) (((TradingEngine) ((BrariZoContext) this.listener.panel.windowManager).getTradingContext()).getConnection().getAccountList(
        "%"));
    for (Iterator iterator = accounts.iterator(); iterator.hasNext();) {
      Account account = (Account) iterator.next();
      try {
        this.listener.panel.accountTable.upsertRow(account, false, false);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    this.listener.panel.log.info("get account " + accounts.size());
    SwingUtilities.invokeLater(new UiTimerStartTask(this));
  }
}
