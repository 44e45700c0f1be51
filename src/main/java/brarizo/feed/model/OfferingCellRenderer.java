/*
 * Paints offering table cells: for a WritableDataSource value it picks colors from FeedSettings by
 * column parity and writes the value's data. Double data is right-aligned in the integer pattern,
 * null data is blank, and other data is shown with a leading space, centered in the offer and
 * record date columns. OfferingRendererFactory drives one shared instance.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class OfferingCellRenderer
	extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 213203526059607433L;
	private static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0  ");
	private static Color background;
	private static Color foreground;
	private static FocusBorder emptyBorder = new FocusBorder();
	/**
	 * Header of the column being painted, which setValue compares against the two date headers.
	 */
	private String columnName = new String("");

	public OfferingCellRenderer() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column) {
		// Set before the super call because DefaultTableCellRenderer.getTableCellRendererComponent
		// itself calls setValue, which needs the current column name.
		columnName = table.getColumnName(column);
		Component c = super.getTableCellRendererComponent(table, value, isSelected,
			hasFocus, row, column);

		if (value instanceof WritableDataSource) {
			// Even column indexes get color.background and odd ones color.background.even. These
			// fields are static, so any other value is painted with the colors left by the
			// previous call.
			background = ( (column % 2) == 0 ? FeedSettings.getColor("color.background") :
						  FeedSettings.getColor("color.background.even"));
			foreground = FeedSettings.getColor("color.foreground");

		}
		if (isSelected) {
			JLabel cell = (JLabel) c;
			cell.setBorder(emptyBorder);
		}

		c.setBackground(background);
		c.setForeground(foreground);

		return c;

	}

	@Override
	public void setValue(Object value) {
		try {
			if (value instanceof WritableDataSource) {

				Object dataSource = ( (WritableDataSource) value).getData();
				setHorizontalAlignment( (dataSource instanceof Double) ? RIGHT : LEFT);
				if (dataSource instanceof Double) {
					setText(integerFormat.format(dataSource));
				}
				else if (dataSource == null) {
					setText("");
				}
				else {
					if (columnName.contentEquals(OfferingColumns.headers[OfferingRecord.OFFER_DATE]) ||
						columnName.contentEquals(OfferingColumns.headers[OfferingRecord.RECORD_DATE]))
						setHorizontalAlignment(CENTER);
					setText(" " + dataSource.toString());
				}

			}

		}
		catch (Exception e) {

		}
	}
}
