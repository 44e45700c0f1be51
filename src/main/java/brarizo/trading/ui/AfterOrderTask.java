/*
 * Runs on the event thread after a waited order send: it tells the order data store that its data
 * changed, then clears the form and empties the client editor's text.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

class AfterOrderTask implements Runnable{
	final OrderSubmitThread parentThread;
	
	AfterOrderTask(OrderSubmitThread parentThread) {
		this.parentThread = parentThread;
	}

	@Override
	public void run() {			
		((BrariZoContext)parentThread.panel.windowManager).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).fireDataChanged();	
		parentThread.panel.clearForm();
		parentThread.panel.clientCombo.getEditorField().setText("");
	};
}
