/*
 * A Swing cell renderer that takes each cell's value from the table model, shows doubles with zero
 * or two decimals and dates as time of day, and pads other values with a leading space. Even and
 * odd columns get different background colours. A selected cell gets a focus border and the
 * color.ts background. The formatters and colours are static, so every instance shares them.
 */
package brarizo.trading.model;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.core.FocusBorder;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MonitoringOrderLPRender extends DefaultTableCellRenderer {
	public static NumberFormat formatter = FeedSettings
			.createNumberFormat("#,##0 ");
	public static NumberFormat formatter0 = FeedSettings
			.createNumberFormat("#,##0 ");
	public static SimpleDateFormat formattime = new SimpleDateFormat("HH:mm:ss");
	public static SimpleDateFormat formatdate = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static NumberFormat formatter4 = FeedSettings
			.createNumberFormat("#,##0.0000");
	private static FocusBorder border = new FocusBorder();
	private Logger log = LoggerFactory.getLogger(getClass());
	private static Color newBack, newFore;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		Component com = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		// Reads the value again through the table at this row and column, and all formatting below
		// uses this value rather than the value parameter.
		Object os = table.getValueAt(row, column);
		// Even columns use color.background, odd columns color.background.even.
		newBack = column % 2 == 0 ? TradingSetting
				.getColor("color.background") : TradingSetting
				.getColor("color.background.even");
		newFore = TradingSetting.getColor("color.foreground");

		setHorizontalAlignment(os instanceof Double ? JLabel.RIGHT
				: JLabel.CENTER);

		String nameColoumn = table.getColumnName(column);

		if (os instanceof Date) {
			setText(formattime.format((Date) os));
		} else if (os instanceof Double) {
			// Example: 12.5 floors to 12 and leaves 0.5, so it prints as "12.50 ". 12.0 leaves 0
			// and prints as "12 ". The trailing space comes from the pattern.
			double dValue = Math.floor((Double) os);
			if ((((Double) os) - dValue) > 0) {
				formatter.setMaximumFractionDigits(2);
				formatter.setMinimumFractionDigits(2);
			} else {
				formatter.setMaximumFractionDigits(0);
				formatter.setMinimumFractionDigits(0);
			}

			setText(formatter.format(os));
		}

		else if (os == null) {
			setText("");
		} else {
			setText(" " + os.toString());
		}

		// Selection replaces the column background with color.ts taken from FeedSettings rather
		// than TradingSetting.
		if (isSelected) {
			((JLabel) com).setBorder(border);
			newBack = FeedSettings.getColor("color.ts");
		}
		com.setBackground(newBack);
		com.setForeground(newFore);

		return com;

	}
}
