/*
 * Before submitting without auto-clear, recomputes the total and the trailing preview. Each step
 * catches and prints its own exception, so one failure blocks neither the other step nor the
 * submission.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAllAction implements ActionListener{
	final TrailingStopOrderForm orderForm;
	RefreshAllAction(TrailingStopOrderForm orderForm){
		super();
		this.orderForm = orderForm;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent){
		try{
			orderForm.recalcTotal();
		}
		catch(Exception exception1)
		{
			exception1.printStackTrace();
		}
		try{
			orderForm.refreshTrailingPreview();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		orderForm.submitOrder(false);
	}
}
