package com.jidesoft.grid;

import javax.swing.table.TableModel;

/**
 * Stand-in for the JIDE grid library's CellStyleProvider (not served by any registry).
 */
public interface CellStyleProvider {

	CellStyle getCellStyleAt(TableModel model, int rowIndex, int columnIndex);
}
