/*
 * Moves keyboard focus to the account combo's editor of a SimplePortfolioPanel, regardless of the
 * event's source or modifiers.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusAccountComboAction
  extends AbstractAction
{
  private static final long serialVersionUID = 1L;
  final SimplePortfolioPanel panel;
  
  FocusAccountComboAction(SimplePortfolioPanel panel, String name)
  {
    super(name);
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.panel.accountCombo.getEditorField().requestFocus();
  }
}
