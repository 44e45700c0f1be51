/*
 * A table cell renderer that gives data-source values black-on-white-text colouring, adds a border
 * to selected cells, and formats a data source's payload with its alignment chosen by type.
 */
package com.brarizo.ux.table3;

import com.brarizo.ux.display.WritableDataSource;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColorizedCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 213203526059607433L;

	/**
	 * These colours are static and start out null. Once a WritableDataSource value sets them to
	 * black and white, they stay that way for every later cell of every instance.
	 */
	private static Color background;

	private static Color foreground;

	private static CellBorder cellBorder = new CellBorder();

	public ColorizedCellRenderer() {
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof WritableDataSource) {
			background = Color.black;
			foreground = Color.white;
		}

		// The cast assumes the component from the superclass is a JLabel, which holds for
		// DefaultTableCellRenderer.
		if (isSelected) {
			((JLabel) c).setBorder(cellBorder);
		}

		c.setBackground(background);
		c.setForeground(foreground);

		return c;
	}

	/**
	 * For a data source, a Double payload is right-aligned and anything else is left-aligned. The
	 * text gets a leading space, and a null payload shows as empty text. Any exception is
	 * swallowed, which leaves the label as it was.
	 */
	public void setValue(Object value) {

		try {
			if (value instanceof WritableDataSource) {
				Object dValue = ((WritableDataSource) value).getData();
				setHorizontalAlignment(dValue instanceof Double ? RIGHT : LEFT);
				if (dValue == null)
					setText("");
				else {
					setText(" " + dValue.toString());
				}

			} else {
				super.setValue(value);
			}
		} catch (Exception e) {
		}
	}
}
