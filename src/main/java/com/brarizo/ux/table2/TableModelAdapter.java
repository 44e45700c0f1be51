/*
 * Turns every TableListener callback, whole-table changes included, into one onEvent call with
 * null, so subclasses learn that the store changed but not which rows changed.
 */
package com.brarizo.ux.table2;

import com.brarizo.ux.table.TableListener;

public abstract class TableModelAdapter implements TableListener{
	public abstract void onEvent(Placeholder dato);
	
	@Override
	public void rowsInserted(int first, int last) {
		onEvent(null);
		
	}

	@Override
	public void rowsUpdated(int... rows) {
		onEvent(null);
		
	}

	@Override
	public void rowsDeleted(int... rows) {
		onEvent(null);
	}

	@Override
	public void rowsChanged(int first, int last) {
		onEvent(null);		
	}

	@Override
	public void fireTableDataChanged() {
		onEvent(null);
	}

}
