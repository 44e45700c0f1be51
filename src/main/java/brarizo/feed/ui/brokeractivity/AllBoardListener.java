/*
 * Forwards sort changes on the all-board table to TopStockPanel.updateTitle, passing the sorted
 * column, the direction and the label "All Board".
 */
package brarizo.feed.ui.brokeractivity;

import com.brarizo.ux.table3.SortEvent;
import com.brarizo.ux.table3.SortListener;

class AllBoardListener implements SortListener {
	final TopStockPanel owner;

	AllBoardListener(TopStockPanel owner) {
		this.owner = owner;
	}

	@Override
	public void sortChanged(SortEvent event) {
		int col = event.getColumn();
		boolean asc = event.isAscending();
		owner.updateTitle(col, asc, "All Board");
	}
}
