package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same as RefreshAllAction but submits with auto-clear. Failures in the refresh steps are dropped
 * without output.
 */
class RefreshAllTrueAction implements ActionListener{
	final TrailingStopOrderForm orderForm;
	RefreshAllTrueAction(TrailingStopOrderForm trailingstoporderform){
		super();
		orderForm = trailingstoporderform;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent){
		try{
			orderForm.recalcTotal();
		}
		catch(Exception exception1) { }
		try{
			orderForm.refreshTrailingPreview();
		}catch(Exception exception){ }
		orderForm.submitOrder(true);
	}
}
