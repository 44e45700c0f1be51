/*
 * Applies the board typed in StockListPanel's board filter to its quote model.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ActionMessage2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockFilterListener implements ActionListener {

	final StockListPanel host;

	StockFilterListener(StockListPanel host) {

		this.host = host;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		String sboard = host.boardFilter.getEnteredText();
		// look the board up by its code column
		ActionMessage2 booActionMessage = (ActionMessage2) ((BrariZoContext) host.windowManager).getFeedContext()
				.getFilterModel(FeedConfigurator.BOARD_FILTER).findRowByColumns(new Object[] { sboard }, new int[] { 1 });
		// Text matching no row gives null and leaves the quote model's index as it was; a match
		// sets it to that row's action type.
		if (booActionMessage != null) {
			host.quoteModel.setIndex(booActionMessage.getActionType());
		}
	}
}
