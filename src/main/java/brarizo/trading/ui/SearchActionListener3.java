/*
 * Starts a trade request. When TradingTableRegistry.cachedHashA holds exactly one entry, the
 * client filter is set to index 1; then the panel's controls are disabled and TradeRequestRunnable
 * runs on a new thread.
 */
package brarizo.trading.ui;

import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchActionListener3 implements ActionListener {
	final TradeListPanel panel;

	SearchActionListener3(TradeListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean macListener = (TradingTableRegistry.cachedHashA.size() == 1);
		if (macListener)
			try {
				this.panel.clientFilter.setSelectedIndex(1);
			} catch (Exception ec) {
				ec.printStackTrace();
			}

		// TradeRequestDoneRunnable turns these back on once the request thread finishes.
		this.panel.setControlsEnabled(false);
		new Thread(new TradeRequestRunnable(this)).start();
	}
}
