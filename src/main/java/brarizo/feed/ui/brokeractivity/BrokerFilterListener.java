/*
 * Sets StockListPanel's quote model sector from the instrument-type filter entry at the combo's
 * selected index, then logs the entered text, index and entry.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ActionMessage2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrokerFilterListener implements ActionListener {

	final StockListPanel host;

	BrokerFilterListener(StockListPanel host) {
		this.host = host;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		
		String sboard = host.instrumentCodeFilter.getEnteredText();
		int idx = host.instrumentCodeFilter.getSelectedIndex();
		// The selected index is used as the row position in the filter model; a null entry leaves
		// the sector unchanged but is still logged.
		ActionMessage2 booActionMessage = (ActionMessage2) ((BrariZoContext) host.windowManager).getFeedContext().getFilterModel(FeedConfigurator.INSTRUMENT_TYPE).getSourceAt(idx);
		if (booActionMessage != null) {
			host.quoteModel.setSector(booActionMessage.getActionType());
		}
		host.logger.info("filter " + sboard + ":idx=" + idx + ":bb=" + booActionMessage);

	}
}
