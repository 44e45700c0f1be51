/*
 * Tab handling for PortfolioPanel2. From the refresh button, focus moves to the account editor.
 * From the account editor, the client combo takes the account index before it gets focus. Other
 * sources are ignored.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TabFocusAction
  extends AbstractAction
{
  final PortfolioPanel2 panel;
  
  TabFocusAction(PortfolioPanel2 panel, String name)
  {
    super(name);
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource().equals(this.panel.refreshButton))
    {
      this.panel.accountCombo.getEditorField().requestFocus();
    }
    else if (event.getSource().equals(this.panel.accountCombo.getEditorField()))
    {
      this.panel.clientField.setSelectedIndex(this.panel.accountCombo.getSelectedIndex());
      this.panel.clientField.getEditorField().requestFocus();
    }
  }
}
