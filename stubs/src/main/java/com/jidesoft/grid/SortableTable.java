package com.jidesoft.grid;

import javax.swing.table.TableModel;

/**
 * Stand-in for the JIDE grid library's SortableTable (not served by any registry); the project
 * sorts its tables itself, so this is a JideTable.
 */
public class SortableTable extends JideTable {

	public SortableTable(TableModel model) {
		super(model);
	}
}
