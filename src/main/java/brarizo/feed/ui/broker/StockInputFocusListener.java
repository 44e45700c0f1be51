/*
 * Queues a search when the stock code field loses focus and selects its whole text when focus
 * returns, so typing replaces the old code.
 */
package brarizo.feed.ui.broker;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StockInputFocusListener extends FocusAdapter {
    final BrokerActivityPanel owner;

    StockInputFocusListener(BrokerActivityPanel panel) {
		super();
		this.owner = panel;
	}

	@Override
	public void focusLost(FocusEvent e) {
        owner.scheduleSearch();
	}

	@Override
	public void focusGained(FocusEvent e) {
        owner.stockInput.selectAll();
	}

}
