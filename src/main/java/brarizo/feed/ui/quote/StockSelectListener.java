/*
 * Listens to the quote summary panel's stock combo. It takes the entered text, finds the KEY_32
 * filter-model row whose column 1 equals that text, and passes the row's action type to the
 * panel's StockSummaryFilterModel as the index group.
 */
package brarizo.feed.ui.quote;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ActionMessage2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockSelectListener implements ActionListener {
	final QuoteSummaryPanel owner;
	
	StockSelectListener(QuoteSummaryPanel owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
    	String val = owner.stockCombo.getEnteredText();
		ActionMessage2 msg = (ActionMessage2)((BrariZoContext)owner.windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_32)
			.findRowByColumns(new Object[] {val}, new int[] {1});
		// When nothing matches, the current group stays as it is.
		if(msg!=null) {
			owner.filter.setIndexGroup(msg.getActionType());
		}
		
	}
}
