/*
 * Selects all text in the client combo's editor whenever the watched component gains focus, so
 * typing replaces the old client code. Losing focus does nothing.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PrimaryFieldFocusAdapter
  extends FocusAdapter
{
  final PortfolioPanel2 panel;
  
  PrimaryFieldFocusAdapter(PortfolioPanel2 panel)
  {
    super();
    this.panel = panel;
  }
  
  @Override
  public void focusLost(FocusEvent event) {}
  
  @Override
  public void focusGained(FocusEvent event)
  {
    this.panel.clientField.getEditorField().selectAll();
  }
}
