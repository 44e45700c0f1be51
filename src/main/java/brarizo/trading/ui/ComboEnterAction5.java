/*
 * Syncs PortfolioPanel2's client and account combos when an action fires from either editor. It
 * then hides that popup, fires a refresh through the refresh button and selects the editor text so
 * the next typing replaces it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboEnterAction5
  extends AbstractAction
{
  private static final long serialVersionUID = 1L;
  final PortfolioPanel2 panel;
  
  ComboEnterAction5(PortfolioPanel2 panel, String name)
  {
    super(name);
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource().equals(this.panel.clientField.getEditorField()))
    {
      this.panel.logger.info("enterAction");
      // The account combo follows the client combo's index, so the refresh sees a matching pair.
      this.panel.accountCombo.setSelectedIndex(this.panel.clientField.getSelectedIndex());
      this.panel.clientField.hidePopup();
      this.panel.refreshButton.doClick();
      this.panel.clientField.getEditorField().selectAll();
    }
    else if (event.getSource().equals(this.panel.accountCombo.getEditorField()))
    {
      this.panel.logger.info("idx " + this.panel.accountCombo.getSelectedIndex());
      // The account combo's index is set on itself and then copied into the client combo, so both
      // point at the same row before the refresh.
      this.panel.accountCombo.setSelectedIndex(this.panel.accountCombo.getSelectedIndex());
      this.panel.clientField.setSelectedIndex(this.panel.accountCombo.getSelectedIndex());
      this.panel.accountCombo.hidePopup();
      this.panel.refreshButton.doClick();
      this.panel.accountCombo.getEditorField().selectAll();
    }
  }
}
