package com.brarizo.ux.table;

public interface TableListener
{

	public abstract void rangeChanged(int rowFrom, int rowTo);

	public abstract void rowsChanged(int... changes);

	public abstract void rowsRemoved(int... changes);

	public abstract void rangeRemoved(int rowFrom, int rowTo);

	/**
	 * TableModel.fireDataChanged calls this on every registered listener once per notification.
	 */
	void fireTableDataChanged();

}
