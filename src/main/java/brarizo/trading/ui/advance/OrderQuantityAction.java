/*
 * Handles the action key on the entry panel's buttons and number fields: a button is clicked, the
 * total value field is turned into a lot count, and any other field sends the order.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import com.brarizo.ux.ui.FormattedNumberField;
import brarizo.trading.core.TradeUtils;

class OrderQuantityAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

OrderQuantityAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    if((e.getSource() instanceof JButton)) {
      ((JButton)e.getSource()).doClick();
    }
    else {
      if((e.getSource() instanceof FormattedNumberField)) {
        // Commits the typed text first so getValue below sees it; a failed commit is dropped and
        // the field's last committed value is used.
        try {
          ((FormattedNumberField)e.getSource()).commitEdit();
        }
        catch (Exception localException)
        {
        }
      }
      if(e.getSource().equals(parentFrame.totalValueField)) {
        Double value = (Double)parentFrame.totalValueField.getValue();
        Double price = (Double)parentFrame.priceSpinner.getValue();
        Double quantity = Double.valueOf(0.0D);

        // Example: value 1,000,000, price 500 and a default size of 100 give floor(1,000,000 / 500
        // / 100) = 20 lots; a zero price or an empty or non-positive value leaves the lots
        // unchanged and sends nothing.
        if((price.doubleValue() > 0.0D) && (value != null) && (value.doubleValue() > 0.0D))
        {
          // lots = total value / price / lot size
          quantity = Double.valueOf(Math.floor(value.doubleValue() / price.doubleValue() / TradeUtils.defaultSize.intValue()));
          parentFrame.lotSpinner.setValue(quantity);
          parentFrame.calculateAmount();
          parentFrame.totalValueField.selectAll();
        }
      }
      else {
        parentFrame.sendButton.doClick();
      }
    }
  }
  final EntryOrderPanel parentFrame;
}
