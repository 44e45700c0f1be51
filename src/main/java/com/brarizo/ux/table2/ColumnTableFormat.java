/*
 * Column layout for GlazedLists tables that take each cell from a DataRow by column index. Names
 * come from the given Vector, whose size is the column count; each entry must be a String.
 */
package com.brarizo.ux.table2;

import ca.odell.glazedlists.gui.TableFormat;

import java.util.Vector;

public class ColumnTableFormat implements TableFormat{
	private Vector columnNames;
	
	public ColumnTableFormat(Vector columnnames){
		super();
		this.columnNames=columnnames;
	}

	public int getColumnCount() {
		
		return columnNames.size();
	}

	public String getColumnName(int column) {
		
		return (String)columnNames.get(column);
	}

	public Object valueAt(DataRow row, int column) {
		
		// Any exception from getColumn is printed and null is returned, so the cell shows empty
		// instead of failing the table.
		try {
			return row.getColumn(column);
			 
		} catch (Exception e) {
		e.printStackTrace();
		}
		return null;
	}

	/**
	 * The list elements must be DataRow; any other type fails the cast.
	 */
	public Object getColumnValue(Object baseObject, int column) {
		return valueAt((DataRow)baseObject, column);
	}

}
