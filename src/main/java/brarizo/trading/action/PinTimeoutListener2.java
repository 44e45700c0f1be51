/*
 * Timer callback for an expired PIN timeout: it logs, stops the timeout, clears order entry and
 * shows the PIN view.
 */
package brarizo.trading.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PinTimeoutListener2
  implements ActionListener
{
  
  PinTimeoutListener2(TradingManager tradingmanager)
  {
    owner = tradingmanager;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    owner.log.info("tmr pin timeout ");
    owner.stopPinTimeout();
    owner.resetOrderEntry();
    owner.getViewManager().showView("ui.pin");
  }

  final TradingManager owner;
}
