/*
 * Moves focus from the market combo's editor field to the target price spinner's text field; fired
 * from any other source, it does nothing at all.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class MarketComboEnterAction extends AbstractAction
{
  MarketComboEnterAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    if(e.getSource().equals(parentFrame.marketCombo.getEditorField()))
    {
      ((JSpinner.NumberEditor)parentFrame.targetPriceSpinner.getEditor()).getTextField().requestFocus();
    }
  }
  final EntryOrderPanel parentFrame;
}
