/*
 * Static column metadata for mapping tables, with names, indices and editable flags, plus one
 * shared renderer and a factory of MappingColumn cells.
 */
package com.brarizo.ux.items;

import com.brarizo.ux.table2.DataRow;

import java.util.List;
import java.util.Vector;

public final class MappingTableSupport {

	public static String [] COLUMN_NAMES = {
		"Code",  
		"Name",  
		"Mapping"  
	};

	public static int [] columnWidths = new int[3];

	public static int [] preferredWidths = {
		100,
		50		
	};
	
	public static int [] columnIndices = {
		MappingRow.CODE_COLUMN,
		MappingRow.NAME_COLUMN,
		MappingRow.MAPPING_COLUMN
	};
	
	public static boolean[] columnEditable = {
		true,
		true,
		true
	};	
	
	public static final CellRendererProvider defaultRenderer = new CellRendererProvider();
	
	/**
	 * Returns a new Vector on each call, so callers may change it.
	 */
	public static Vector getColumnNames() {
		Vector columnNames = new Vector(3);
		for (int i = 0; i < COLUMN_NAMES.length; i++)
			columnNames.addElement(COLUMN_NAMES[i]);
		return columnNames;
	}
	
	/**
	 * Builds cells for columns 0 to 2 of the row; an exception while creating a cell is ignored.
	 */
	public static List createRows(DataRow _data) {
		List rows = new Vector(3);
		for (int i = 0; i < 3; i++)
			try {
				rows.add(i, new MappingColumn(_data, i));
			} catch(Exception ex) {
			}
		return rows;
	}
	
	
}
