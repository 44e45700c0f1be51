package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Enter in either combo copies its index to the other, closes the popup, clicks submit, then
 * selects the text.
 */
class AccountComboSelectAction
  extends AbstractAction
{
  private static final long serialVersionUID = 1L;
  final SimplePortfolioPanel panel;
  
  AccountComboSelectAction(SimplePortfolioPanel panel, String name)
  {
    super(name);
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource().equals(this.panel.accountCombo.getTextField()))
    {
      // Copied before clicking submit so the submit sees both combos on the same account.
      this.panel.secondaryCombo.setSelectedIndex(this.panel.accountCombo.getSelectedIndex());
      this.panel.accountCombo.hidePopup();
      this.panel.submitButton.doClick();
      this.panel.accountCombo.getTextField().selectAll();
    }
    else if (event.getSource().equals(this.panel.secondaryCombo.getTextField()))
    {
      this.panel.logger.info("idx " + this.panel.secondaryCombo.getSelectedIndex());
      this.panel.accountCombo.setSelectedIndex(this.panel.secondaryCombo.getSelectedIndex());
      this.panel.secondaryCombo.hidePopup();
      this.panel.submitButton.doClick();
      this.panel.secondaryCombo.getTextField().selectAll();
    }
  }
}
