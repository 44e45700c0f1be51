/*
 * Action mapped to F5 by RatioMonitorPanel.bindKeys; it moves keyboard focus into the editor field
 * of the panel's account-type combo box.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusAccTypeAction extends AbstractAction {
  private static final long serialVersionUID = 1L;
  final RatioMonitorPanel panel;
  
  FocusAccTypeAction(RatioMonitorPanel panel, String name) {
    super(name);
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    panel.accTypeBox.getEditorField().requestFocus();
  }
}
