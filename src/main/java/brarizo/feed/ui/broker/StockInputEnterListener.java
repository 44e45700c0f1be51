/*
 * Queues a stock search when Enter is released in the code field, as registered by
 * BrokerActivityPanel.
 */
package brarizo.feed.ui.broker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockInputEnterListener implements ActionListener {
    final BrokerActivityPanel owner;

    StockInputEnterListener(BrokerActivityPanel panel) {
		this.owner = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
        owner.scheduleSearch();
	}

}
