/*
 * Keyboard action that clicks the form's close button, so the same listeners run as for a mouse
 * click; BuyOrderEntryForm binds it to Alt+C.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickButtonAction2 extends AbstractAction
{
  final BuyOrderEntryForm form;

  ClickButtonAction2(BuyOrderEntryForm form, String name)
  {
    super(name);
    this.form = form;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    this.form.closeButton.doClick();
  }
}
