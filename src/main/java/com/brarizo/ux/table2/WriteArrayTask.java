package com.brarizo.ux.table2;

/**
 * Runnable that passes an array of row indices to rowsDeleted on a DataTableModel2. The array is
 * held by reference, not copied.
 */
class WriteArrayTask implements Runnable{
	final int[] values;
	final  DataTableModel2 sorter;
	
	WriteArrayTask(DataTableModel2 sorter, int[] values){
		this.sorter=sorter;
		this.values=values;
	}

	public void run() {
		sorter.rowsDeleted(values);
	}
	
}
