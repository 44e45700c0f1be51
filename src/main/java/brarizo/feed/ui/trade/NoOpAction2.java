/*
 * Opens the live trade window for the owner panel's current stock code, passed under key STOCK,
 * rather than for a selected table row.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class NoOpAction2 extends AbstractAction {
	NoOpAction2(TimeTradeSummaryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// An empty code opens nothing.
		if (owner.stockCode.length() > 0) {
			HashMap map = new HashMap();
			map.put("STOCK", owner.stockCode);
			owner.windowManager.getViewManager().showViewWithParam("ui.livetrade.stock", map);
		}
	}

	final TimeTradeSummaryPanel owner;
	private static final long serialVersionUID = 1L;
}
