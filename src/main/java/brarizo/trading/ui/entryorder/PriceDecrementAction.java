/*
 * Steps the value of the number field that fired the action down by a tick that depends on the
 * price band, and never goes below zero. Sources of any other type are ignored.
 */
package brarizo.trading.ui.entryorder;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class PriceDecrementAction extends AbstractAction {



	final UIEntryOrder owner;



	PriceDecrementAction(UIEntryOrder owner, String name) {
		super(name);
		this.owner = owner;
	}


	@Override
	public void actionPerformed(ActionEvent e) {

		if(e.getSource() instanceof FormattedNumberField) {



			// Typed text is committed first; if it cannot be parsed, the stack trace is printed
			// and the field's last valid value is used.
			try {
				((FormattedNumberField)e.getSource()).commitEdit();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// The value must be a Double. Example: 499 gives 498, 500 gives 495 and 5000 gives
			// 4975.
			double i = (Double) ((FormattedNumberField)e.getSource()).getValue();

			// step size depends on the price band
			if (i < 500)
				i= i - 1;
			else if (i >= 500 && i < 5000)
				i= i - 5;
			else if(i >= 5000)
				i= i - 25;
			// Example: 0.5 minus 1 gives -0.5, which is raised to 0.
			if (i < 0) 
				i = 0;

			((FormattedNumberField)e.getSource()).setValue(i);

		}


	}}
