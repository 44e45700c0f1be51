/*
 * Enter action for the combo editors: it re-selects the current index, closes the popup and moves
 * focus to the next filter, in the order client, acc type, cust type, acc status, inv type, then
 * the View button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterNavigationAction2 extends AbstractAction {
  private static final long serialVersionUID = 1L;
  final  AccountListPanel owner;

  EnterNavigationAction2(AccountListPanel owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    // The source is compared with each editor field in turn, so this action only acts when bound
    // to one of these five editors; any other source matches no branch and does nothing.
    if (e.getSource().equals(owner.clientCombo.getEditorField())) {
      // Re-selecting the current index passes the existing choice back through the combo before
      // focus moves on.
      owner.clientCombo.setSelectedIndex(owner.clientCombo.getSelectedIndex());
      owner.clientCombo.hidePopup();
      owner.clientCombo.hidePopup();
      owner.accTypeCombo.requestFocus();
    } else if (e.getSource().equals(owner.accTypeCombo.getEditorField())) {
      owner.accTypeCombo.setSelectedIndex(owner.accTypeCombo.getSelectedIndex());
      owner.accTypeCombo.hidePopup();
      owner.custTypeCombo.requestFocus();
    } else if (e.getSource().equals(owner.custTypeCombo.getEditorField())) {
      owner.custTypeCombo.setSelectedIndex(owner.custTypeCombo.getSelectedIndex());
      owner.custTypeCombo.hidePopup();
      owner.accStatusCombo.requestFocus();
    } else if (e.getSource().equals(owner.accStatusCombo.getEditorField())) {
      owner.accStatusCombo.setSelectedIndex(owner.accStatusCombo.getSelectedIndex());
      owner.accStatusCombo.hidePopup();
      owner.invTypeCombo.requestFocus();
    } else if (e.getSource().equals(owner.invTypeCombo.getEditorField())) {
      owner.invTypeCombo.setSelectedIndex(owner.invTypeCombo.getSelectedIndex());
      owner.invTypeCombo.hidePopup();
      owner.viewButton.requestFocus();
    }
  }
}
