/*
 * Timer callback for an expired PIN timeout, acting like the plain listener but also logging the
 * active flag and both timer delays.
 */
package brarizo.trading.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PinTimeoutLogListener
  implements ActionListener
{

  
  PinTimeoutLogListener(TradingManager tradingmanager)
  {
    owner = tradingmanager;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // The parts join with no separator but the colon, so true, 3000 and 3000 log as
    // "true3000:3000".
    owner.log.info("tmr pin timeout " + owner.isPinTimeoutActive() + owner.pinTimer.getDelay() + ":" + owner.pinTimer.getInitialDelay());
    owner.stopPinTimeout();
    owner.resetOrderEntry();
    owner.getViewManager().showView("ui.pin");
  }

  final TradingManager owner;
}
