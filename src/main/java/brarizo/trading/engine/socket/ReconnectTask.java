/*
 * Reloads configuration, then sets the running flag, the given user id and password, and clears
 * logoutRequested. connectToServer runs last so it sees all of these. Any exception is logged as
 * "error" and printed.
 */
package brarizo.trading.engine.socket;

class ReconnectTask implements Runnable {

  ReconnectTask(TradingSocketConnection connection, String userId, String password) {

    this.connection = connection;
    this.userId = userId;
    this.password = password;
  }

  @Override
  public void run() {
    try {
      this.connection.loadConfig();
      this.connection.running = true;
      this.connection.userId = this.userId;
      this.connection.password = this.password;
      this.connection.logoutRequested = false;
      this.connection.connectToServer();
    } catch (Exception e) {
      this.connection.log.info("error");
      e.printStackTrace();
    }
  }

  final TradingSocketConnection connection;
  final String password;
  final String userId;
}
