/*
 * Steps the value of the number field that fired the action up by a tick that depends on the price
 * band. Sources of any other type are ignored.
 */
package brarizo.trading.ui.entryorder;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class PriceIncrementAction extends AbstractAction {

	final UIEntryOrder owner;

	PriceIncrementAction(UIEntryOrder owner,String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		if(e.getSource() instanceof FormattedNumberField) {

			// Typed text is committed first; if it cannot be parsed, the trace is printed and the
			// last valid value is used.
			try {
				((FormattedNumberField)e.getSource()).commitEdit();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// The value must be a Double. Below 500 the step is 1, from 500 to under 5000 it is 5,
			// from 5000 it is 25; 4999 gives 5004. There is no upper limit.
			double i = (Double) ((FormattedNumberField)e.getSource()).getValue();

			// step size depends on the price band
			if (i < 500)
				i= i + 1;
			else if (i >= 500 && i < 5000)
				i= i + 5;
			else if(i >= 5000)
				i= i + 25;

			((FormattedNumberField)e.getSource()).setValue(i);
		}


	}}
