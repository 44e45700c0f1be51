/*
 * Listens to the currency model: every table change passes 1 to updateTimestamp, which restamps
 * IndicesPanel's currency time label.
 */
package brarizo.feed.ui.news;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class CurrencyUpdateListener implements TableModelListener {
	final IndicesPanel owner;

	CurrencyUpdateListener(IndicesPanel owner) {
		this.owner = owner;
	}

	@Override
	public void tableChanged(TableModelEvent tablemodelevent) {
		owner.updateTimestamp(1);
	}
}
