/*
 * Opens the column chooser of the panel's table when the action fires; no market data is reloaded.
 */
package brarizo.feed.ui.market;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class IndicesRefreshAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    final MarketSummaryPanel panel;
    
	IndicesRefreshAction(MarketSummaryPanel marketSummaryPanel) {
        this.panel = marketSummaryPanel;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
        panel.table.showColumnChooser();
    }
}
