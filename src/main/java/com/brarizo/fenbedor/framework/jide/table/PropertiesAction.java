/*
 * Menu action that opens the table's properties dialog through the no-argument showProperties,
 * using default parent and placement.
 */
package com.brarizo.fenbedor.framework.jide.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PropertiesAction extends AbstractAction {
	final EQJideTable table;

	PropertiesAction(EQJideTable table) {
		this.table = table;
	}


	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent e) {
		table.showProperties();
	}

}
