/*
 * Action that moves focus backward through the form's price and lot spinners: offer lot to offer
 * price, offer price to bid lot, bid lot to bid price, and bid price back to the stock code combo
 * editor. The source is matched against each spinner's editor text field, so those editors must be
 * JSpinner.NumberEditor instances for the casts to hold; an unmatched source does nothing.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class FocusPreviousSpinnerAction
   extends AbstractAction {

  FocusPreviousSpinnerAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    if(e.getSource().equals((
        (JSpinner.NumberEditor)owner.bidPriceSpinner.getEditor()).
        getTextField())) {
      owner.stockCodeCombo.getEditorField().requestFocus();
    }
    else {
      if(e.getSource().equals((
          (JSpinner.NumberEditor)owner.bidLotSpinner.getEditor()).
          getTextField())) {
        ((JSpinner.NumberEditor)owner.bidPriceSpinner.getEditor())
            .getTextField().requestFocus();
      }
      else {
        if(e.getSource().equals((
            (JSpinner.NumberEditor)owner.offerPriceSpinner.getEditor()).
            getTextField())) {
          ((JSpinner.NumberEditor)owner.bidLotSpinner.getEditor()).
              getTextField().requestFocus();
        }
        else {
          if(e.getSource().equals((
              (JSpinner.NumberEditor) owner.offerLotSpinner.getEditor()).
              getTextField())) {
            ((JSpinner.NumberEditor)owner.offerPriceSpinner.getEditor()).
                getTextField().requestFocus();
          }
        }
      }
    }
  }

  final LiquidityOrderForm owner;
}
