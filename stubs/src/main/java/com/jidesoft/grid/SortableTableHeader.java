package com.jidesoft.grid;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Stand-in for the JIDE grid library's SortableTableHeader (not served by any registry): a plain
 * table header.
 */
public class SortableTableHeader extends JTableHeader {

	public SortableTableHeader(TableColumnModel columnModel) {
		super(columnModel);
	}
}
