/*
 * Listener for the View button, also reached through doClick when Enter is pressed, that calls the
 * panel's view.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewAction implements ActionListener {
  final  AccountListPanel owner;

  ViewAction(AccountListPanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.view();
  }
}
