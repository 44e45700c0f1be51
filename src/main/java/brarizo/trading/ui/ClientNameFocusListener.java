/*
 * Applies the client-name text as the clientname filter rule when the field loses focus, mapping
 * empty text to null, and then calls notifyListeners.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ClientNameFocusListener extends FocusAdapter {
final  AccountListPanel owner;

  ClientNameFocusListener(AccountListPanel owner) {
    this.owner = owner;
  }

  public void focusLost(FocusEvent e) {
    String clientName = owner.clientNameField.getText();
    ((FilterRule) owner.accountFilter.getFilterValue("clientname")).setValue(
        clientName == null || clientName.isEmpty() ? null : clientName);
    owner.accountFilter.notifyListeners();
  }
}
