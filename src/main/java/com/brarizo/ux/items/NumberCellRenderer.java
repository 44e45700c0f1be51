/*
 * Table cell renderer drawing white text on black in every state; for WritableDataSource values it
 * shows the wrapped data, with a Double formatted and right-aligned and other values left-aligned.
 */
package com.brarizo.ux.items;

import com.brarizo.ux.display.WritableDataSource;
import com.brarizo.ux.dialogs.AppUtils;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class NumberCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 213203526059607433L;

	private static NumberFormat numberFormat = AppUtils
			.createDecimalFormat("#,##0  ");

	/**
	 * Static, so these are shared by all instances and reassigned on every render.
	 */
	private static Color background;

	private static Color foreground;

	@Override
	public Component getTableCellRendererComponent(JTable jTable, Object value,
			boolean isSelected, boolean hasFocus, int iRow, int iCol) {
			 // DefaultTableCellRenderer calls setValue from here, so the overriding setValue below
			 // already applies.
			 Component cell = super.getTableCellRendererComponent(jTable, value, isSelected, hasFocus, iRow,
					iCol);
			background = Color.black;
			foreground = Color.white;
				cell.setBackground(background);
				cell.setForeground(foreground);
			return cell;
		
	}

	/**
	 * A value that is not a WritableDataSource leaves the text unchanged; null data shows empty
	 * text, and other non-Double data gets a leading space. Exceptions are ignored.
	 */
	@Override
	public void setValue(Object val) {
		try {
			if (val instanceof WritableDataSource) {
				Object value = ((WritableDataSource) val).getData();
				setHorizontalAlignment((value instanceof Double) ? SwingConstants.RIGHT : SwingConstants.LEFT);				
				if (value instanceof Double) {
					setText(numberFormat.format(value));
				} else {
						if (value == null)
							setText("");
						else
							setText(" " + value.toString());
				}
			}
		} catch (Exception ex) {
		}
	}

}
