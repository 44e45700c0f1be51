/*
 * Menu action that runs the table's saveToExcel, which asks for a file and writes the visible
 * columns as tab-separated text.
 */
package com.brarizo.fenbedor.framework.jide.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SaveExcelAction extends AbstractAction {
	final EQJideTable table;

	SaveExcelAction(EQJideTable table) {
		this.table = table;
	}


	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent e) {
		table.saveToExcel();
	}


}
