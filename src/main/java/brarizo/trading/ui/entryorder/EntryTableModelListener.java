/*
 * Table model listener that asks the owning entry-order form to schedule a refresh on every
 * change, whatever rows or event type are reported.
 */
package brarizo.trading.ui.entryorder;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class EntryTableModelListener implements TableModelListener {

	final UIEntryOrder owner;

	EntryTableModelListener(UIEntryOrder owner) {
		this.owner = owner;
	}

	public void tableChanged(TableModelEvent tablemodelevent) {
		owner.scheduleRefresh();
	}
}
