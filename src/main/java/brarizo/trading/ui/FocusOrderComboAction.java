/*
 * Moves keyboard focus to the client combo's editor of a PortfolioPanel2, regardless of the
 * event's source or modifiers.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusOrderComboAction
  extends AbstractAction
{
  private static final long serialVersionUID = 1L;
  final PortfolioPanel2 panel;
  
  FocusOrderComboAction(PortfolioPanel2 panel, String name)
  {
    super(name);
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.panel.clientField.getEditorField().requestFocus();
  }
}
