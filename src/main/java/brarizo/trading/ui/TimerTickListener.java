/*
 * On each timer tick, stops the panel's timer and starts a thread that runs RefreshTask2, which
 * restarts the timer after its reload.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TimerTickListener implements ActionListener {
  final RatioMonitorPanel panel;
  
  TimerTickListener(RatioMonitorPanel panel) {
    super();
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    panel.timer.stop();
    new Thread(new RefreshTask2(this)).start();
  }
}
