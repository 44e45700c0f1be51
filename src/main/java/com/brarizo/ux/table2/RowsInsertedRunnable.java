/*
 * Carries a row-insert range to the event dispatch thread and replays it there through
 * DataTableModel2.rowsInserted.
 */
package com.brarizo.ux.table2;

class RowsInsertedRunnable implements Runnable {
	final int first;
	final int last;
	final DataTableModel2 model;

	RowsInsertedRunnable(DataTableModel2 model, int first, int last) {
		this.model= model;
		this.first = first;
		this.last = last;
	}

	@Override
	public void run() {
		model.rowsInserted(first, last);
	}

}
