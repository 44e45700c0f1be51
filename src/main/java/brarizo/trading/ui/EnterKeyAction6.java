/*
 * Enter-key action that RatioMonitorPanel.bindKeys installs on the name field, ratio field, query
 * box and buttons. Enter on a button clicks it. Enter on a field moves focus forward: name to
 * ratio, ratio to query, query to Start.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class EnterKeyAction6 extends AbstractAction {
  private static final long serialVersionUID = 1L;
  final RatioMonitorPanel panel;
  
  EnterKeyAction6(RatioMonitorPanel panel, String name) {
    super(name);
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    // Buttons are clicked rather than skipped, so Enter on Start, Stop or View fires that button's
    // listeners.
    if (e.getSource() instanceof JButton) {
      ((JButton) e.getSource()).doClick();
    } else {
      // Commits the typed text into the field's value before focus moves on; any exception from
      // the commit is ignored.
      if (e.getSource() instanceof FormattedNumberField) {
        try {
          ((FormattedNumberField) e.getSource()).commitEdit();
        } catch (Exception ex) {
        }
      }
      if (e.getSource().equals(panel.nameField)) {
        panel.ratioField.requestFocus();
      } else if (e.getSource().equals(panel.ratioField)) {
        panel.queryBox.requestFocus();
      } else if (e.getSource().equals(panel.queryBox)) {
        // Setting the index to itself confirms the current entry, and the popup is closed before
        // focus goes to Start.
        panel.queryBox.setSelectedIndex(panel.queryBox.getSelectedIndex());
        panel.queryBox.hidePopup();
        panel.startButton.requestFocus();
      }
    }
  }
}
