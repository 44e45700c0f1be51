/*
 * Second table model listener with identical behaviour: any change event from the model it is
 * registered on refreshes the form's summary.
 */
package brarizo.trading.ui.advance;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class RefreshTableListenerAlt implements TableModelListener{
	final TrailingStopOrderForm orderForm;
	RefreshTableListenerAlt(TrailingStopOrderForm orderForm){
		super();
		this.orderForm = orderForm;
	}

	@Override
	public void tableChanged(TableModelEvent tablemodelevent){
		orderForm.refreshSummary();
	}
}
