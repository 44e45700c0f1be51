/*
 * Turns single clicks on a table header into debounced requests to sort by the clicked model
 * column, and cancels a pending request when a multi-click arrives.
 */
package com.brarizo.ux.table3;

import com.brarizo.ux.dialogs.Debouncer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderClickListener extends MouseAdapter {
	private Debouncer clickDelayer = new Debouncer(100);

	HeaderClickListener(TableController tableController) {
		super();
		this.tableController = tableController;
	}

	final TableController tableController;

	public void mouseClicked(MouseEvent e) {

		// Maps the x position to a view column and then to a model index; a click outside any
		// column gives -1.
		int col = tableController.table.getColumnModel().getColumnIndexAtX(e.getX());
		col = tableController.table.convertColumnIndexToModel(col);
		if (col == -1)
			return;

		int clickCount = e.getClickCount();
		if (clickCount == 1) {
			// Sorting needs a sorter to be present. A null sortableColumns array makes every
			// column sortable; otherwise the array is indexed by model column.
			if (tableController.sortKeys != null) {
				if (tableController.sortableColumns == null || tableController.sortableColumns[col])
					clickDelayer.schedule(new SortTask(this, col));
			}

		} else {
			// The later events of a double click carry a count above 1, which drops the
			// single-click sort still waiting in the debouncer.
			clickDelayer.cancel();
		}
	}
}
