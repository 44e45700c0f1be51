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
			TrailingStopOrderForm trailingstoporderform, 
			String s) {	
		super(s);
		owner = trailingstoporderform;
	}

	@Override
	public void actionPerformed(
			ActionEvent actionevent) {	
		owner.logger.info("enter on spinner " + actionevent.getSource().getClass());
	}


}
