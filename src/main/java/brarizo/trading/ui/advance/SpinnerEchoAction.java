/*
 * Writes the class of each action's event source to the owning form's logger and does nothing
 * else.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Logging-only action, identical in behaviour to SpinnerLogAction.
 */
class SpinnerEchoAction extends AbstractAction 
{



	final TrailingStopOrderForm owner;



	SpinnerEchoAction(
			TrailingStopOrderForm owner, 
			String name) {	
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(
			ActionEvent actionevent) {	
		// Only the source's class goes into the log, so the entered value is never written there.
		owner.logger.info("enter on spinner " + actionevent.getSource().getClass());
	}


}
