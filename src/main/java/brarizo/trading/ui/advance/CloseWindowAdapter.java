/*
 * Handles the user closing the window by hiding the trailing stop order form instead of disposing
 * it, so the form object stays usable.
 */
package brarizo.trading.ui.advance;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowAdapter extends WindowAdapter{
	final TrailingStopOrderForm orderForm;
	CloseWindowAdapter(TrailingStopOrderForm orderForm){
		super();
		this.orderForm = orderForm;
	}

	@Override
	public void windowClosing(WindowEvent windowevent){
		orderForm.hide();
	}
}
