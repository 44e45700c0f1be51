/*
 * Disposes the given JSkinDlg when its window is closing, which releases its native resources
 * rather than only hiding it.
 */
package brarizo.trading.ui;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseAdapter2
  extends WindowAdapter
{
  final JSkinDlg dialog;
  final SimplePortfolioPanel panel;
  
  DialogCloseAdapter2(SimplePortfolioPanel panel, JSkinDlg dialog)
  {
    super();
    this.panel = panel;
    this.dialog = dialog;
  }
  
  @Override
  public void windowClosing(WindowEvent event)
  {
    this.dialog.dispose();
  }
}
