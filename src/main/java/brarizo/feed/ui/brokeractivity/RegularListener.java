/*
 * Forwards sort changes on the regular table to TopStockPanel.updateTitle with the column, the
 * direction and the label "Regular".
 */
package brarizo.feed.ui.brokeractivity;

import com.brarizo.ux.table3.SortEvent;
import com.brarizo.ux.table3.SortListener;

class RegularListener implements SortListener {
	final TopStockPanel owner;

	RegularListener(TopStockPanel owner) {
		this.owner = owner;
	}

	@Override
	public void sortChanged(SortEvent event) {
		int col = event.getColumn();
		boolean asc = event.isAscending();
		owner.updateTitle(col, asc, "Regular");
	}
}
