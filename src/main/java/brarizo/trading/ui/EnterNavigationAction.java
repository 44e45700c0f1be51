/*
 * Enter-key action that RatioMonitorPanel.bindEnterKey puts on the editor fields of the client and
 * account-type combo boxes. It matches the event source against each box's editor field, confirms
 * the current selection, closes the popup and moves focus on: client to account type, account type
 * to name, and query to View.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterNavigationAction extends AbstractAction {
  private static final long serialVersionUID = 1L;
  final RatioMonitorPanel panel;
  
  EnterNavigationAction(RatioMonitorPanel panel, String name) {
    super(name);
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getSource().equals(panel.accTypeBox.getEditorField())) {
      // Re-setting the current index commits the highlighted entry before the popup is hidden.
      panel.accTypeBox.setSelectedIndex(panel.accTypeBox.getSelectedIndex());
      panel.accTypeBox.hidePopup();
      panel.nameField.requestFocus();
    } else if (e.getSource().equals(panel.clientBox.getEditorField())) {
      panel.clientBox.setSelectedIndex(panel.clientBox.getSelectedIndex());
      panel.clientBox.hidePopup();
      panel.accTypeBox.requestFocus();
    } else if (e.getSource().equals(panel.queryBox.getEditorField())) {
      panel.queryBox.setSelectedIndex(panel.queryBox.getSelectedIndex());
      panel.queryBox.hidePopup();
      panel.viewButton.requestFocus();
    }
  }
}
