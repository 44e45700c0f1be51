/*
 * Shows date values as text in the default locale's date format, and an empty cell for null.
 */
package com.brarizo.ux.renderer.cell;

import java.text.DateFormat;

import javax.swing.table.DefaultTableCellRenderer;

public class DateCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -1167601425705704847L;
	DateFormat dateFormat;

	@Override
	public void setValue(Object value) {
		// The format is created on first use and reused afterwards.
		if (dateFormat == null) dateFormat = DateFormat.getDateInstance();

		setText((value == null) ? "" : dateFormat.format(value));
	}
}
