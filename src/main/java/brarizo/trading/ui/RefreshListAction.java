package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the column chooser of the portfolio table ("Properties" in the popup).
 */
class RefreshListAction
  extends AbstractAction
{
  private static final long serialVersionUID = 1L;
  final SimplePortfolioPanel panel;
  
  RefreshListAction(SimplePortfolioPanel panel)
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
