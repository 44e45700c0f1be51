/*
 * Right-aligns numbers and formats them with the default locale's number format. A null value
 * gives an empty cell.
 */
package com.brarizo.ux.renderer.cell;

import java.text.NumberFormat;

public class NumberCellRenderer extends RightAlignedCellRenderer {

	private static final long serialVersionUID = -6399276954738883048L;
	NumberFormat numberFormat; 

	@Override
	public void setValue(Object value) {
		// The format is created once, on first use.
		if (numberFormat == null) numberFormat = NumberFormat.getInstance();

		setText((value == null) ? "" : numberFormat.format(value));
	}
}
