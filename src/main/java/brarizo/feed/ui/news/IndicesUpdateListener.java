/*
 * Table-model listener that asks its IndicesPanel to update timestamp slot 0 whenever the watched
 * model fires any change event.
 */
package brarizo.feed.ui.news;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class IndicesUpdateListener implements TableModelListener {
	final IndicesPanel owner;

	IndicesUpdateListener(IndicesPanel owner) {
		this.owner = owner;
	}

	@Override
	public void tableChanged(TableModelEvent tablemodelevent) {
		// Runs on every GLOBAL_INDICES change, commodity rows included.
		owner.updateTimestamp(0);
	}
}
