/*
 * Tab handling for SimplePortfolioPanel. From the refresh button, focus moves to the stock editor.
 * From the stock editor, the account combo takes the stock index before it gets focus. Other
 * sources are ignored.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AccountTabFocusAction
  extends AbstractAction
{
  final SimplePortfolioPanel panel;
  
  AccountTabFocusAction(SimplePortfolioPanel panel, String name)
  {
    super(name);
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource().equals(this.panel.refreshButton))
    {
      this.panel.stockCombo.getEditorField().requestFocus();
    }
    else if (event.getSource().equals(this.panel.stockCombo.getEditorField()))
    {
      this.panel.accountCombo.setSelectedIndex(this.panel.stockCombo.getSelectedIndex());
      this.panel.accountCombo.getEditorField().requestFocus();
    }
  }
}
