/*
 * Named Swing action that only logs the class of the event source through the trailing stop form's
 * logger; it changes no value or focus.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SpinnerLogAction extends AbstractAction 
{



	final TrailingStopOrderForm owner;



	SpinnerLogAction(
			TrailingStopOrderForm owner, 
			String name) {	
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(
			ActionEvent actionevent) {
		owner.logger.info("enter on spinner " + actionevent.getSource().getClass());
	}



}
