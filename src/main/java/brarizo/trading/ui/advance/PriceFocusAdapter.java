/*
 * Focus listener: losing focus passes the event to onStockFocusLost, and gaining focus opens the
 * stock code combo's popup. Any exception from showing the popup is swallowed.
 */
package brarizo.trading.ui.advance;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PriceFocusAdapter extends FocusAdapter{
	final TrailingStopOrderForm orderForm;
	PriceFocusAdapter(TrailingStopOrderForm orderForm){
		super();
		this.orderForm = orderForm;
	}

	@Override
	public void focusLost(FocusEvent focusevent){
		orderForm.onStockFocusLost(focusevent);
	}

	@Override
	public void focusGained(FocusEvent focusevent){
		try{
			orderForm.stockField.showPopup();
		}catch(Exception exception) { }
	}
}
