/*
 * Swing renderer for the info table that shades columns alternately by column index and draws a
 * focus border on selected cells. It writes text only for WritableDataSource values, formatting
 * Double data with a number format and other data as plain text.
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

public class InfoCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 213203526059607433L;

	private static NumberFormat numberFormat = FeedSettings.createNumberFormat("#,##0  ");

	/**
	 * Shared by every instance and rewritten on each render call.
	 */
	private static Color backgroundColor;

	private static Color foregroundColor;

	private static FocusBorder border = new FocusBorder();

	public InfoCellRenderer() {
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// configure the label
		Component label = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// alternate the background per column
		backgroundColor = column % 2 == 0 ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");
		foregroundColor = FeedSettings.getColor("color.foreground");

		// The superclass call has already set the cell's default border, so the focus border stays
		// only on selected cells.
		if (isSelected) {
			((JLabel) label).setBorder(border);
		}

		// set the colors
		label.setBackground(backgroundColor);
		label.setForeground(foregroundColor);
		return label;
	}

	public void setValue(Object value) {
		try {
			// Anything that is not a WritableDataSource leaves the text as it was, and any
			// exception is swallowed.
			if (value instanceof WritableDataSource) {
				Object data = ((WritableDataSource)value).getData();
				setHorizontalAlignment(data instanceof Double ? this.RIGHT : this.LEFT); 
				if (data instanceof Double) {
					setText(numberFormat.format(data));
				} else {
					if (data == null)
						setText("");
					else
						setText(" "+ data.toString());
				}	
			}
		} catch (Exception e) {
		}
	}

}
