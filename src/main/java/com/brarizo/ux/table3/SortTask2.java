/*
 * Runnable run after a header click, which asks the owning table to sort by the stored model
 * column.
 */
package com.brarizo.ux.table3;

class SortTask2 implements Runnable {

	private final HeaderClickListener2 owner;

	private final int column;

	SortTask2(HeaderClickListener2 parent, int column) {
		owner = parent;
		this.column = column;
	}

	@Override
	public void run() {
		owner.owner.setSortColumn(Integer.valueOf(column));
	}
}
