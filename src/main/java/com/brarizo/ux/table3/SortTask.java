/*
 * A Runnable that holds a model column index and, when run, makes it the sort column of the
 * listener's controller's Sortable.
 */
package com.brarizo.ux.table3;

class SortTask implements Runnable {
	final int column;

	final HeaderClickListener listener;

	SortTask(HeaderClickListener l, int col) {
		this.listener = l;
		this.column = col;
	}

	public void run() {
		listener.tableController.sortKeys.setSortColumn(column);
	}
}
