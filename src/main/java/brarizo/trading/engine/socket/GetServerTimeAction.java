/*
 * ActionListener that starts a new thread running GetServerTimeTask on each event, so the
 * server-time refresh runs off the event thread.
 */
package brarizo.trading.engine.socket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GetServerTimeAction
  implements ActionListener
{
  GetServerTimeAction(TradingSocketConnection connection)
  {
    this.connection = connection;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    new Thread(new GetServerTimeTask(this)).start();
  }
  
  final TradingSocketConnection connection;
}
