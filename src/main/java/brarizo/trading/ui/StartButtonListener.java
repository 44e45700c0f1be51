/*
 * Action listener that RatioMonitorPanel.createContent attaches to the Start button, holding that
 * panel.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartButtonListener implements ActionListener {
  final RatioMonitorPanel panel;
  
  StartButtonListener(RatioMonitorPanel panel) {
    super();
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {}
}
