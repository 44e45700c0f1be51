/*
 * Switches the split controls to split-by-lot mode: enables the split lot field and disables the
 * split value field and random checkbox.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SellModeButtonListener
  implements ActionListener
{
  final UIEntryOrder form;

  SellModeButtonListener(UIEntryOrder form)
  {
    this.form = form;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.form.splitValueField.setEnabled(false);
    this.form.splitLotField.setEnabled(true);
    this.form.randomCheckBox.setEnabled(false);
  }
}
