/*
 * Column layout for GlazedLists tables whose rows are IndexedDataSource, taking each cell from
 * getData by column index. Names and the column count come from the given Vector.
 */
package com.brarizo.ux.table2;

import ca.odell.glazedlists.gui.TableFormat;

import java.util.Vector;

import com.brarizo.ux.display.IndexedDataSource;

public class DataTableFormat implements TableFormat {
	private Vector columnNames;
	
	public DataTableFormat(Vector columnnames){
		super();
		this.columnNames=columnnames;
	}

	public int getColumnCount() {
		return columnNames.size();
	}

	public String getColumnName(int column) {
	
		return (String)columnNames.get(column);
	}

	public Object valueAt(IndexedDataSource row, int column) {
	return row.getData(column);
	}

	public Object getColumnValue(Object baseObject, int column) {
		// The list elements must be IndexedDataSource; any other type fails the cast.
		return valueAt((IndexedDataSource)baseObject, column);	}

}
