package com.brarizo.ux.table2;

/**
 * Runnable that reports rows from through to as changed on a DataTableModel2 when run. The range
 * is fixed at construction.
 */
class RangeTask implements Runnable{
	final int from;
	final int to;
	final DataTableModel2 sorter;
	
	RangeTask(DataTableModel2 sorter,int from, int to){
		this.sorter=sorter;
		this.from=from;
		this.to=to;
	}

	public void run() {
		sorter.rowsChanged(from, to);
	}
}
