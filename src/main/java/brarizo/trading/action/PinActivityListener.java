/*
 * Global AWT listener that restarts the owner's PIN timeout on user input, but only while that
 * timeout is active.
 */
package brarizo.trading.action;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;

class PinActivityListener
  implements AWTEventListener
{

  PinActivityListener(TradingManager tradingmanager)
  {
    owner = tradingmanager;
  }

  @Override
  public void eventDispatched(AWTEvent event)
  {
    if(!owner.isPinTimeoutActive())
      return;
    // In AWT, IDs 501, 504 and 505 are mouse pressed, entered and exited, and 401 below is key
    // pressed.
    if(event.getID() == 501 || event.getID() == 504 || event.getID() == 505)
      owner.restartPinTimeout();
    if(event.getID() == 401)
      owner.restartPinTimeout();
  }

  final TradingManager owner;
}
