/*
 * Callbacks for row changes given as ranges or index lists; TableModel.fireDataChanged calls
 * fireTableDataChanged on every registered listener.
 */
package com.brarizo.ux.table;

public interface TableListener
{

	public abstract void rowsInserted(int rowFrom, int rowTo);

	public abstract void rowsUpdated(int... changes);

	public abstract void rowsDeleted(int... changes);

	public abstract void rowsChanged(int rowFrom, int rowTo);

	void fireTableDataChanged();

}
