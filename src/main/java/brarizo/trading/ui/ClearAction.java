/*
 * Listener for the Clear button that empties the panel's inputs and filter rules through
 * clearFields.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAction implements ActionListener {
final AccountListPanel owner;

  ClearAction(AccountListPanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.clearFields();
  }
}
