/*
 * Action that, whatever its source event, puts keyboard focus in the editor field of the entry
 * panel's stock combo; it changes no values.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusStockComboAction extends AbstractAction
{
  private static final long serialVersionUID = 1L;

FocusStockComboAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    parentFrame.stockCombo.getEditorField().requestFocus();
  }
  final EntryOrderPanel parentFrame;
}
