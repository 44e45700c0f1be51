/*
 * Forwards each sort change on a TopBrokerPanel table to setSummaryTitle, passing the sorted
 * column, the ascending flag and an empty string.
 */
package brarizo.feed.ui.broker;

import com.brarizo.ux.table3.SortEvent;
import com.brarizo.ux.table3.SortListener;

class FilterChangeListener implements SortListener {
    final TopBrokerPanel owner;
    
    FilterChangeListener(TopBrokerPanel panel) {
        this.owner = panel;
    }

	@Override
	public void sortChanged(SortEvent se) {
        int column = se.getColumn();
        boolean sort = se.isAscending();
        owner.setSummaryTitle(column, sort, "");
	}

}
