package com.jidesoft.grid;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Stand-in for the JIDE grid library's JideTable (not served by any registry): a plain JTable.
 * Rows keep one height and are not resized by the user; the three options only keep their value.
 */
public class JideTable extends JTable {

	private boolean rowResizable;
	private boolean variousRowHeights;
	private boolean selectInsertedRows;

	public JideTable(TableModel model) {
		super(model);
	}

	/** Scrolls the enclosing viewport so the row shows. */
	public void scrollRowToVisible(int row) {
		scrollRectToVisible(getCellRect(row, 0, true));
	}

	public void setRowResizable(boolean rowResizable) {
		this.rowResizable = rowResizable;
	}

	public void setVariousRowHeights(boolean variousRowHeights) {
		this.variousRowHeights = variousRowHeights;
	}

	public void setSelectInsertedRows(boolean selectInsertedRows) {
		this.selectInsertedRows = selectInsertedRows;
	}
}
