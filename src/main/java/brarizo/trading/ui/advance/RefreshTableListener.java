/*
 * Refreshes the form's summary on every change event from the table model it listens to, whatever
 * rows or change type the event reports.
 */
package brarizo.trading.ui.advance;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class RefreshTableListener implements TableModelListener{
	final TrailingStopOrderForm orderForm;
	RefreshTableListener(TrailingStopOrderForm orderForm){
		super();
		this.orderForm = orderForm;
	}

	@Override
	public void tableChanged(TableModelEvent tablemodelevent){
		orderForm.refreshSummary();
	}
}
