/*
 * Swing action that RatioMonitorPanel.bindKeys maps to the Escape key on each bound control,
 * holding that panel.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EscapeAction2 extends AbstractAction {
  private static final long serialVersionUID = 1L;
  final RatioMonitorPanel panel;
  
  EscapeAction2(RatioMonitorPanel panel, String name) {
    super(name);
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
  }
}
