/*
 * Focus listener for the client code combo: focus loss goes to onClientFocusLost. Focus gain
 * checks the account table's row count before selecting or opening the combo, and any exception
 * raised there is ignored.
 */
package brarizo.trading.ui.advance;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StockComboFocusAdapter extends FocusAdapter{
	final TrailingStopOrderForm orderForm;
	StockComboFocusAdapter(TrailingStopOrderForm orderForm){
		super();
		this.orderForm = orderForm;
	}

	@Override
	public void focusLost(FocusEvent focusevent){
		orderForm.onClientFocusLost(focusevent);
	}

	@Override
	public void focusGained(FocusEvent focusevent){
		try{
			// a single account is picked directly, otherwise the list is shown
			if(((BrariZoContext)orderForm.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1)
				orderForm.clientField.setSelectedIndex(0);
			else
				orderForm.clientField.showPopup();
		}
		catch(Exception exception) { }
	}
}
