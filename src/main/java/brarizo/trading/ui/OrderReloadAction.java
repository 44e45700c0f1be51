package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the column chooser of the portfolio table ("Properties" in the popup).
 */
class OrderReloadAction
  extends AbstractAction
{
  private static final long serialVersionUID = 1L;
  final PortfolioPanel2 panel;
  
  OrderReloadAction(PortfolioPanel2 panel)
  {
    super();
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.panel.portfolioTable.showColumnChooser();
  }
}
