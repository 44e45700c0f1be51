/*
 * Named action that clicks the form's close button programmatically, so that button's listeners
 * run exactly as if the user pressed it.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LastPriceAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	final TrailingStopOrderForm orderForm;
	LastPriceAction(TrailingStopOrderForm orderForm, String name){
		super(name);
		this.orderForm = orderForm;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent){
		orderForm.closeButton.doClick();
	}
}
