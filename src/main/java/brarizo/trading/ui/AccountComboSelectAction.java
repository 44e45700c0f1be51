/*
 * Keeps the account and stock combos of a SimplePortfolioPanel on the same index when an action
 * fires from either editor field. It then closes that popup, fires a refresh through the refresh
 * button and selects the editor text so the next typing replaces it. Any other source is ignored.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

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
    if (event.getSource().equals(this.panel.accountCombo.getEditorField()))
    {
      this.panel.stockCombo.setSelectedIndex(this.panel.accountCombo.getSelectedIndex());
      this.panel.accountCombo.hidePopup();
      // doClick fires the button's action listeners just as a user click would.
      this.panel.refreshButton.doClick();
      this.panel.accountCombo.getEditorField().selectAll();
    }
    else if (event.getSource().equals(this.panel.stockCombo.getEditorField()))
    {
      this.panel.logger.info("idx " + this.panel.stockCombo.getSelectedIndex());
      this.panel.accountCombo.setSelectedIndex(this.panel.stockCombo.getSelectedIndex());
      this.panel.stockCombo.hidePopup();
      this.panel.refreshButton.doClick();
      this.panel.stockCombo.getEditorField().selectAll();
    }
  }
}
