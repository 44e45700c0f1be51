/*
 * Key-binding action that lowers the price in the FormattedNumberField that fired it by one
 * range-dependent step and clamps the result at zero.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;

import com.brarizo.ux.ui.FormattedNumberField;

class PriceStepDownAction extends AbstractAction {
	
	final UIEntryOrder owner;

	PriceStepDownAction(UIEntryOrder order, String name) {
		super(name);
		this.owner = order;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() instanceof FormattedNumberField) {
			// Commits the typed text first, so the step starts from what is on screen; a parse
			// error is only printed and stepping goes on with whatever getValue returns.
			try {
				((FormattedNumberField) event.getSource()).commitEdit();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// The value must be a Double. For example, 499 becomes 498, 500 becomes 495, and 5000
			// becomes 4975.
			double price = ((Double) ((FormattedNumberField) event.getSource())
					.getValue()).doubleValue();
			// step size depends on the price range
			if (price < 500.0D) {
				--price;
			} else if (price >= 500.0D && price < 5000.0D) {
				price -= 5.0D;
			} else if (price >= 5000.0D) {
				price -= 25.0D;
			}

			// Example: 0.5 minus 1 gives -0.5, which is set to 0.
			if (price < 0.0D) {
				price = 0.0D;
			}

			((FormattedNumberField) event.getSource()).setValue(Double
					.valueOf(price));
		}

	}
}
