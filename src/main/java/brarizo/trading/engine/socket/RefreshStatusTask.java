/*
 * Reloads one account by calling the connection's loadAccount with the "refresh.status" tag and
 * the account given at construction.
 */
package brarizo.trading.engine.socket;

class RefreshStatusTask
  implements Runnable
{
  RefreshStatusTask(TradingSocketConnection connection, String account) {
	  this.connection = connection;
	  this.account = account;
	  }    
  @Override
  public void run()
  {
    try
    {
      // Failures are only printed. No refresh.failed event is dispatched.
      this.connection.loadAccount("refresh.status", this.account, false);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  final String account;
  final TradingSocketConnection connection;
}
