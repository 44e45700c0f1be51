/*
 * Renders daily-quote table cells. Numbers are right-aligned and colored either by comparison with
 * the row's indicative value or by the sign of its change column. Dates use a day-month-year
 * format, and stock or name columns take a sector color. Columns are chosen by case-insensitive
 * substrings of their header names.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

public class PriceCellRenderer2 extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 213203526059607433L;
	private String columnName = new String("");
	/**
	 * The trailing spaces in these patterns are literal suffixes that pad the number away from the
	 * right edge.
	 */
	private static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0  ");
	private static NumberFormat percentFormat = FeedSettings.createNumberFormat("#,##0.00 ");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

	private static Color cellBackground;
	private static Color cellForeground = Color.white;
	private static FocusBorder border = new FocusBorder();

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = super.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);

		try {

			columnName = table.getColumnName(column);
			// Row values are found by header name through DailyQuoteColumns.headers. The casts
			// require a String stock and a Double indicative and change. If one fails, control
			// jumps to the catch before the colors below are set, leaving the previous call's
			// colors in the shared static fields.
			String stock = (String)table.getValueAt(row, AppUtils.findColumnIndex(DailyQuoteColumns.headers[1], table));
			Double indicative = (Double)table.getValueAt(row,AppUtils.findColumnIndex(DailyQuoteColumns.headers[9], table)); // indicative column
			Double change = (Double)table.getValueAt(row, AppUtils.findColumnIndex(DailyQuoteColumns.headers[7], table));
			Object object = table.getValueAt(row, column);
			String columnName = table.getColumnName(column);

			cellBackground = column % 2 == 0 ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");
			cellForeground = FeedSettings.getColor("color.foreground");

			setHorizontalAlignment(object instanceof Double ? JLabel.RIGHT : JLabel.LEFT);
			
			if (object instanceof Double) {
				
				// Any header containing open, high, low or last, in any case, matches. Such values
				// are colored by their difference from indicative, so 98 against 100 gives
				// color.minus.
				if (columnName.toLowerCase().contains("open") || columnName.toLowerCase().contains("high") || columnName.toLowerCase().contains("low") || columnName.toLowerCase().contains("last")){
					                  
				    setText(integerFormat.format(object));
					
                    Double plus = ((Double)object - indicative);
					if (plus < 0)
						cellForeground = FeedSettings.getColor("color.minus");
					else if (plus > 0)
						cellForeground = FeedSettings.getColor("color.plus");
					else
						cellForeground = FeedSettings.getColor("color.zero");


				} else if (columnName.toLowerCase().contains("chg(%)") ){
					setText(percentFormat.format(object));

					// Percent columns and other numeric columns are colored by the sign of the
					// row's change, not by their own value.
					if (change < 0)
						cellForeground = FeedSettings.getColor("color.minus");
					else if (change > 0)
						cellForeground = FeedSettings.getColor("color.plus");
					else
						cellForeground = FeedSettings.getColor("color.zero");
				} else {
					setText(integerFormat.format(object));

					if (change < 0)
						cellForeground = FeedSettings.getColor("color.minus");
					else if (change > 0)
						cellForeground = FeedSettings.getColor("color.plus");
					else
						cellForeground = FeedSettings.getColor("color.zero");
				}

			} else if (object instanceof Date) {
				setText(" " + dateFormat.format((Date) object));

			} else {
				// A null value throws here. The catch prints it, and the cell shows super's empty
				// text in the colors set above.
				setText(" " + object.toString());

				if (columnName.toLowerCase().contains("stock")
						|| columnName.toLowerCase().contains("name"))
					cellForeground = StockInfoRenderer.getSectorColor(stock);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (isSelected)
			((JLabel)component).setBorder(border);

		component.setBackground(cellBackground);
		component.setForeground(cellForeground);		
		return component;
	}

}
