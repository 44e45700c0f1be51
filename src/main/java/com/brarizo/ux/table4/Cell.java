/*
 * One slot of a Table, addressed by its index in that table.
 */
package com.brarizo.ux.table4;

public interface Cell {
	public boolean isEditable();
	public boolean trySetValue(Object value);
	public Table getTable();
	public Object getValue();
	public int getIndex();
}
