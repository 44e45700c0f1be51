/*
 * Action listener that RatioMonitorPanel.createContent attaches to the Stop button, holding that
 * panel.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopButtonListener implements ActionListener {
  final RatioMonitorPanel panel;
  
  StopButtonListener(RatioMonitorPanel panel) {
    super();
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {}
}
