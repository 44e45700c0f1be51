package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Alt+C triggers the close button's listeners, just as a mouse click would.
 */
class ClickButtonAction2 extends AbstractAction
{
  final BuyOrderEntryForm form;

  ClickButtonAction2(BuyOrderEntryForm paramBuyOrderEntryForm, String paramString)
  {
    super(paramString);
    this.form = paramBuyOrderEntryForm;
  }

  @Override
  public void actionPerformed(ActionEvent paramActionEvent) {
    this.form.closeButton.doClick();
  }
}
