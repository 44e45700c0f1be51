/*
 * Action mapped to F6 by RatioMonitorPanel.bindKeys; it moves keyboard focus into the editor field
 * of the panel's client combo box.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusClientAction2 extends AbstractAction {
  private static final long serialVersionUID = 1L;
  final RatioMonitorPanel panel;
  
  FocusClientAction2(RatioMonitorPanel panel, String name) {
    super(name);
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    panel.clientBox.getEditorField().requestFocus();
  }
}
