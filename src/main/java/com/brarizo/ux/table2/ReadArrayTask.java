package com.brarizo.ux.table2;

/**
 * Runnable that passes an array of row indices to rowsUpdated on a DataTableModel2. The array is
 * held by reference, not copied.
 */
class ReadArrayTask implements Runnable{
	final int[] values;
	final DataTableModel2 sorter;
	
	ReadArrayTask(DataTableModel2 sorter, int[] values){
		this.sorter=sorter;
		this.values=values;
	}

	public void run() {
		sorter.rowsUpdated(values);
	}

}
