/*
 * Switches the split controls to split-by-value mode: enables the split value field and random
 * checkbox and disables the split lot field.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuyModeButtonListener
  implements ActionListener
{
  final UIEntryOrder form;

  BuyModeButtonListener(UIEntryOrder form)
  {
    this.form = form;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    this.form.splitValueField.setEnabled(true);
    this.form.splitLotField.setEnabled(false);
    this.form.randomCheckBox.setEnabled(true);
  }
}
