/*
 * Disposes the given JSkinDlg whenever an action fires on the component this listener is attached
 * to. The event's details are ignored.
 */
package brarizo.trading.ui;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener6
  implements ActionListener
{
  final JSkinDlg dialog;
  final SimplePortfolioPanel panel;
  
  DialogCloseListener6(SimplePortfolioPanel panel, JSkinDlg dialog)
  {
    this.panel = panel;
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.dialog.dispose();
  }
}
