/*
 * Draws feed table cells. getTableCellRendererComponent applies colors that alternate by column
 * plus a focus border, and setValue unwraps a WritableDataSource to set the text. Doubles are
 * right-aligned and formatted, zero shows as blank, and other values get one leading space.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

public class NumberCellRenderer extends DefaultTableCellRenderer {
	private static final long	serialVersionUID	= 213203526059607433L;
	private static NumberFormat	numberFormat		= FeedSettings.createNumberFormat("#,##0  ");
	/**
	 * Static, so every instance shares these, and each render call reassigns them.
	 */
	private static Color		background;
	private static Color		foreground;
	private static FocusBorder		border				= new FocusBorder();

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		background = ( column % 2 == 0) ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");
		foreground = FeedSettings.getColor("color.foreground");
		if (isSelected) ((JLabel) component).setBorder(border);
		component.setBackground(background);
		// These are set after super, so they replace the selection colors, and only the border
		// marks a selected cell.
		component.setForeground(foreground);
		
		return component;
	}

	/**
	 * DefaultTableCellRenderer calls this from getTableCellRendererComponent. A value that is not
	 * a WritableDataSource leaves the previous text and alignment in place.
	 */
	public void setValue(Object value) {
		try {
			if (value instanceof WritableDataSource) {
				Object val = (Object) ((WritableDataSource)value).getData();

				setHorizontalAlignment((val instanceof Double) ? JLabel.RIGHT : JLabel.LEFT);
				if (val instanceof Double) {
					// A value of 0.0 gives an empty string.
					setText(((Double)val).doubleValue() == 0 ? "" : numberFormat.format(val));
				} else if (val == null) {
					setText("");
				} else {
					setText(" " + val.toString());
				}
			}
		} catch (Exception ignored) {
		}
	}
}
