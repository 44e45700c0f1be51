/*
 * Action that moves focus forward along the form's price and lot spinners: bid price to bid lot,
 * bid lot to offer price, offer price to offer lot, and offer lot on to the client code combo
 * editor. It compares the event source with each spinner's editor text field, so every spinner
 * editor must be a JSpinner.NumberEditor for the casts to succeed; any other source leaves focus
 * unchanged.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class FocusNextSpinnerAction
   extends AbstractAction {

  FocusNextSpinnerAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    if(e.getSource().equals((
        (JSpinner.NumberEditor)owner.bidPriceSpinner.getEditor())
        .getTextField()))
      ((JSpinner.NumberEditor)owner.bidLotSpinner.getEditor()).
          getTextField().requestFocus();
    else
    if(e.getSource().equals((
        (JSpinner.NumberEditor)owner.bidLotSpinner.getEditor())
        .getTextField()))
      ((JSpinner.NumberEditor)owner.offerPriceSpinner.
       getEditor()).getTextField().requestFocus();
    else
    if(e.getSource().equals((
        (JSpinner.NumberEditor)owner.offerPriceSpinner.getEditor()).
        getTextField()))
      ((JSpinner.NumberEditor)owner.offerLotSpinner.getEditor()).
          getTextField().requestFocus();
    else
    if(e.getSource().equals((
        (JSpinner.NumberEditor)owner.offerLotSpinner.getEditor()).
        getTextField())) {
      owner.clientCodeCombo.getEditorField().requestFocus();
    }
  }

  final LiquidityOrderForm owner;
}
