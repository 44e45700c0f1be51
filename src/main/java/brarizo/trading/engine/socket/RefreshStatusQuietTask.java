package brarizo.trading.engine.socket;

class RefreshStatusQuietTask
  implements Runnable
{
  RefreshStatusQuietTask(TradingSocketConnection connection, String account)
  {
    this.connection = connection;
    this.account = account;
  }
  
  @Override
  public void run()
  {
    try
    {
      // Calls loadCashCollateral, not loadAccount. Any exception is swallowed with no log and no event.
      this.connection.loadCashCollateral("refresh.status", this.account, false);
    }
    catch (Exception e) {}
  }
  
  final String account;
  final TradingSocketConnection connection;
}
