/*
 * Holds one Indices value and passes it to the panel's showIndices when run, so the call can be
 * handed to anything that runs a Runnable.
 */
package brarizo.feed.ui.market;

import brarizo.feed.model.Indices;

class IndicesUpdateTask implements Runnable {
    final MarketSummaryPanel panel;
    final Indices indices;
    
	IndicesUpdateTask(MarketSummaryPanel panel, Indices indices) {
        this.panel = panel;
        this.indices = indices;
    }

	@Override
	public void run() {
        panel.showIndices(indices);
    }
}
