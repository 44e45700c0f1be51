package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same as RefreshAllAction but submits with auto-clear. A failure in the refresh steps is printed
 * and does not stop submission; validateInput then reports the empty field.
 */
class RefreshAllTrueAction implements ActionListener{
	final TrailingStopOrderForm orderForm;
	RefreshAllTrueAction(TrailingStopOrderForm orderForm){
		super();
		this.orderForm = orderForm;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent){
		try{
			orderForm.recalcTotal();
		}
		catch(Exception exception1) { exception1.printStackTrace(); }
		try{
			orderForm.refreshTrailingPreview();
		}catch(Exception exception){ exception.printStackTrace(); }
		orderForm.submitOrder(true);
	}
}
