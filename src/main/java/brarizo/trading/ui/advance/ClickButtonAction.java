/*
 * Swing action that programmatically clicks the trailing stop form's close button, so the button's
 * own listeners run.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickButtonAction extends AbstractAction 
{



	final TrailingStopOrderForm owner;



	ClickButtonAction(
			TrailingStopOrderForm owner, 
			String name) {	
		super(name);
		this.owner = owner;	
	}

	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(
			ActionEvent actionevent) {	
		owner.closeButton.doClick();
	}




}
