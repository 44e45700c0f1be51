package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickButtonAction extends AbstractAction 
{



	final TrailingStopOrderForm owner;



	ClickButtonAction(
			TrailingStopOrderForm trailingstoporderform, 
			String s) {	
		super(s);
		owner = trailingstoporderform;	
	}

	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(
			ActionEvent actionevent) {	
		// doClick fires clickButton's own listeners, just as a mouse click would.
		owner.closeButton.doClick();
	}




}
