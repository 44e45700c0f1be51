/*
 * Glazed Lists table model over an event list and TableFormat that also acts as a JIDE
 * CellStyleProvider and keeps the CellConfigProvider it is given. getCellStyleAt returns null for
 * every cell.
 */
package com.brarizo.fenbedor.framework.jide.table;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.gui.TableFormat;
import ca.odell.glazedlists.swing.DefaultEventTableModel;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.CellStyleProvider;

import javax.swing.table.TableModel;

public class StyledTableModel extends DefaultEventTableModel implements CellStyleProvider {


	public StyledTableModel( EventList eventList ,TableFormat format, CellConfigProvider styledProvider) {
		super(eventList,true,format);
		provider = styledProvider;
	}


	private CellConfigProvider provider;
	public CellStyle getCellStyleAt(TableModel model, int rowIndex, int columnIndex) {
	return null;
}
}
