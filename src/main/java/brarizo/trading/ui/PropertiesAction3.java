/*
 * Popup menu action, labelled Properties by afterInit, that opens the account table's properties
 * through showProperties.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PropertiesAction3 extends AbstractAction {
  private static final long serialVersionUID = 1L;
  final   AccountListPanel owner;

  PropertiesAction3(AccountListPanel owner) {
    super();
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.accountTable.showProperties();
  }
}
