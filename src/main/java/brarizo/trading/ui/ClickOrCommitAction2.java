/*
 * Enter-key action shared by the panel's buttons and text fields, which branches on the type of
 * the event source.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class ClickOrCommitAction2 extends AbstractAction {
  private static final long serialVersionUID = 1L;
 final AccountListPanel owner;

  ClickOrCommitAction2(AccountListPanel owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() instanceof JButton) {
      JButton button = (JButton) e.getSource();
      // Clicking the button programmatically fires its listeners, for example ViewAction, just as
      // a mouse click would.
      button.doClick();
    } else if (e.getSource() instanceof SelectOnFocusTextField) {
      // Reads owner.clientNameField instead of the source; blank text becomes null, any other text
      // becomes the clientname rule, and then the filter is notified.
      String clientName = owner.clientNameField.getText();
      ((FilterRule) owner.accountFilter.getFilterValue("clientname")).setValue(
          clientName == null || clientName.isEmpty() ? null : clientName);
      owner.accountFilter.notifyListeners();
    } else if (e.getSource() instanceof FormattedNumberField) {
      // Any exception thrown by commitEdit is caught and dropped, so pressing Enter never raises
      // an error.
      try {
        ((FormattedNumberField) e.getSource()).commitEdit();
      } catch (Exception ex) {
      }
    }
  }
}
