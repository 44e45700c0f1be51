/*
 * Runs PortfolioPanel2's Excel export when an action fires. The event's source and modifiers are
 * ignored.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SubmitAction
  extends AbstractAction
{
  final PortfolioPanel2 panel;
  
  SubmitAction(PortfolioPanel2 panel)
  {
    super();
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.panel.exportExcel();
  }
}
