/*
 * Handles Enter on the trailing stop form's fields by first committing a formatted-field source.
 * If the source is the total field and the buy-side radio is selected, it derives the volume from
 * the total. From any other field it clicks the send button.
 */
package brarizo.trading.ui.advance;

import brarizo.trading.core.TradeUtils;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;

class SpinnerEnterAction2 extends AbstractAction 
{



	final TrailingStopOrderForm owner;



	SpinnerEnterAction2(
			TrailingStopOrderForm owner, 
			String name) {	
		super(name);
		this.owner = owner;
	}	

	@Override
	public void actionPerformed(
			ActionEvent actionevent) {
		owner.logger.info("enter on spinner " + actionevent.getSource().getClass());
		if (actionevent.getSource() instanceof JFormattedTextField) {
			try {
				owner.logger.info("commit edit = " + actionevent.getSource());
				((JFormattedTextField)actionevent.getSource()).commitEdit();
			} catch (ParseException e)
			{
				e.printStackTrace();

			}
		}
		// Enter in the total field never submits, even when the buy radio is not selected.
		if(actionevent.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.totalField.getEditor()).getTextField()))
		{
			if(owner.fromBuyRadio.isSelected())
			{
				try {
					owner.totalField.commitEdit();
				} catch (ParseException e) {
					e.printStackTrace();

				}
				Double totalVal=(Double)owner.totalField.getValue();
				Double priceVal=(Double)owner.priceSpinner.getValue();
				Double volume=0.0;
				if(priceVal>0&&totalVal!=null&&totalVal>0)
				{
					// Volume is total divided by price, divided by the default size, then floored.
					// For example, a total of 1,000,000 at price 500 with size 100 gives 20. A
					// non-positive price or total leaves volume untouched.
					volume=Math.floor((totalVal/priceVal)/TradeUtils.defaultSize.intValue());
					owner.volumeSpinner.setValue(volume);
					owner.recalcTotal();
					owner.totalField.selectAllLater();
				}
			}
		}
		else 
		{
			owner.sendButton.doClick();
		}
	}

}
