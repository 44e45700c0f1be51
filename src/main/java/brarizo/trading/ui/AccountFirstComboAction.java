/*
 * From the account editor, it copies the account index into the stock combo, closes the account
 * popup and moves focus to the stock editor with its popup open. From the stock editor, it copies
 * the stock index back into the account combo and closes the popup. Neither path triggers a
 * refresh.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AccountFirstComboAction
  extends AbstractAction
{
  private static final long serialVersionUID = 1L;
  final SimplePortfolioPanel panel;
  
  AccountFirstComboAction(SimplePortfolioPanel panel, String name)
  {
    super(name);
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource().equals(this.panel.accountCombo.getEditorField()))
    {
      this.panel.accountCombo.setSelectedIndex(this.panel.accountCombo.getSelectedIndex());
      this.panel.stockCombo.setSelectedIndex(this.panel.accountCombo.getSelectedIndex());
      this.panel.accountCombo.hidePopup();
      this.panel.stockCombo.getEditorField().requestFocus();
      this.panel.stockCombo.showPopup();
    }
    else if (event.getSource().equals(this.panel.stockCombo.getEditorField()))
    {
      this.panel.accountCombo.setSelectedIndex(this.panel.stockCombo.getSelectedIndex());
      this.panel.stockCombo.setSelectedIndex(this.panel.stockCombo.getSelectedIndex());
      this.panel.stockCombo.hidePopup();
    }
  }
}
