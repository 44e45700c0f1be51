/*
 * Renders one quote table cell as a label, taking its colours and arrow from the QuoteRecord
 * behind a WritableDataSource value. getTableCellRendererComponent stores the column name and
 * picks colours, then setValue reads that name to choose text, alignment and icon, so setValue
 * must follow it. The colours sit in static fields, so a value of another type reuses the pair
 * chosen for the last WritableDataSource cell.
 */
package brarizo.feed.model;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;
import brarizo.feed.core.Utils;

import com.brarizo.ux.display.WritableDataSource;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class QuoteCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 213203526059607433L;

	//~ Fields =====================================================================================

	private String columnName = new String("");

	private static NumberFormat numberFormat = FeedSettings.createNumberFormat("#,##0.00  ");

	private static Color backgroundColor;

	private static Color foregroundColor;

	private static FocusBorder border = new FocusBorder();

	/**
	 * Loaded once from images next to Utils on the classpath and shared by every instance, like
	 * the other two arrows.
	 */
	private static Icon upIcon = new ImageIcon(Utils.class.getResource("/brarizo/feed/images/uparrow.gif"));

	private static Icon downIcon = new ImageIcon(Utils.class.getResource("/brarizo/feed/images/downarrow.gif"));

	private static Icon noIcon = new ImageIcon(Utils.class.getResource("/brarizo/feed/images/noarrow.gif"));

	//~ Methods ====================================================================================

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// The inherited call already runs setValue, but with the previous cell's column name,
		// which is why QuoteRenderer calls it again.
		Component c = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		columnName = table.getColumnName(column);

		if (value instanceof WritableDataSource) {
			// Even column indexes such as 0 and 4 take color.background, odd ones take
			// color.background.even.
			backgroundColor = column % 2 == 0 ? FeedSettings
					.getColor("color.background") : FeedSettings
					.getColor("color.background.even");
			foregroundColor = FeedSettings.getColor("color.foreground");

			QuoteRecord record = (QuoteRecord) ((WritableDataSource) value)
					.getSource();

			// Last, Chg and % columns are coloured by the sign of the change
			if (columnName.equals(QuoteColumns.columnNames[4]) || columnName.equals(QuoteColumns.columnNames[6]) || columnName.equals(QuoteColumns.columnNames[7])) {
                // For example, a change of -0.25 selects color.minus, and a change of exactly 0
                // selects color.zero.
                if (record.getChg().doubleValue() > 0) {
                    foregroundColor = FeedSettings.getColor("color.plus");
                } else if (record.getChg().doubleValue() < 0) {
                    foregroundColor = FeedSettings.getColor("color.minus");
                } else {
                    foregroundColor = FeedSettings.getColor("color.zero");
                }
            } else {
                foregroundColor = FeedSettings.getColor("color.foreground");
            }
		}

		if (isSelected) {
			((JLabel) c).setBorder(border);
		}

		c.setBackground(backgroundColor);
		c.setForeground(foregroundColor);

		return c;
	}

	@Override
	public void setValue(Object value) {
		try {
			if (value instanceof WritableDataSource) {
				WritableDataSource source = (WritableDataSource) value;
				Object sval = source.getData();

				setHorizontalAlignment((sval instanceof Double) ? SwingConstants.RIGHT : SwingConstants.LEFT);

				if (sval instanceof Double) {
                    // Only Chg and % show an arrow, chosen from the same change sign, with the
                    // text left of the icon and a 2 pixel gap.
                    if (columnName.equals(QuoteColumns.columnNames[6]) || columnName.equals(QuoteColumns.columnNames[7])) {
						QuoteRecord record = (QuoteRecord) source.getSource();
                        double dval = record.getChg().doubleValue();
						setIcon((dval > 0) ? upIcon : (dval < 0) ? downIcon : noIcon);
						setIconTextGap(2);
						setHorizontalTextPosition(SwingConstants.LEFT);
					} else {
						// One label paints every cell, so the icon is cleared to stop an arrow
						// from a Chg or % cell reappearing here.
						setIcon(null);
					}
					setText(numberFormat.format(sval));
				} else if (sval == null) {
					setIcon(null);
					setText("");
				} else {
					setIcon(null);
					setText(" " + sval.toString());
				}
			}
		} catch (Exception ex) {
		}
	}
}
