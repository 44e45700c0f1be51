/*
 * Loads orders, trades and advance orders after login under the login.status key, plus a simple LP
 * order list for SALES profiles. Whether or not loading succeeds, the finally block clears the
 * fixThread running flag and hands the items it gathered to the receiver queue.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.UserProfile;

class LoginDataLoadTask implements Runnable {

  LoginDataLoadTask(TradingSocketConnection connection, UserProfile profile) {

    this.connection = connection;
    this.profile = profile;
  }

  @Override
  public void run() {
    try {
      this.connection.log.info("trying to load order list and trade list on current thread");
      String ac = "%";
      // With exactly one known account, the order and trade queries use that account. Otherwise
      // "%" is kept, so two accounts means a "%" query.
      if (TradingTableRegistry.accountMap.size() == 1) {
        ac = (String) TradingTableRegistry.accountMap.keySet().toArray()[0];
      }
      this.connection.loadOrder("login.status", ac, "%", true);
      this.connection.loadTrade("login.status", ac);
      this.connection.loadAdvanceOrder("login.status", "%", "%", true);

      // The check is case-insensitive, so "sales" also qualifies. A null profile id throws, and
      // the exception is caught and printed.
      if (profile.getProfileId().toUpperCase().equals("SALES")) {
        this.connection.loadOrderLpSimple("login.status", "%", "%", true);
      }

      this.connection.log.info("trying to load order list and trade list done");
      
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      this.connection.fixThread.setRunning(false);
      this.connection.receiver.enqueueAll(this.connection.fixThread.getItems());
    }
  }

  final UserProfile profile;
  final TradingSocketConnection connection;

}
