/*
 * Paints margin-call cells by reading the value straight from the table rather than the value
 * argument. It chooses the text format by value type and by column header name, stripes the
 * background by column, and switches to a highlight colour when the cell is selected. Colour
 * fields are static and recomputed on each call.
 */
package brarizo.trading.model;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarginCallRenderer extends DefaultTableCellRenderer
{
	public static SimpleDateFormat formattime = new SimpleDateFormat("HH:mm:ss");

	/**
	 * Dates appear as year-month-day only.
	 */
	public static SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");

	public static NumberFormat formatter4 = FeedSettings.createNumberFormat("#,##0.0000");

	public static NumberFormat formatter2 = FeedSettings.createNumberFormat("#,##0.00");

	public static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0");

	private Logger log = LoggerFactory.getLogger(getClass());

	private static EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);

	private static Color newBack;

	private static Color newFore;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The value comes from table.getValueAt with the view row and column.
		Object valuetable = table.getValueAt(row, column);

		// Column 0 takes "color.background", column 1 "color.background.even", and so on
		// alternately.
		newBack = (column % 2 == 0) ? TradingSetting.getColor("color.background")
				: TradingSetting.getColor("color.background.even");

		newFore = TradingSetting.getColor("color.foreground");

		// Only Doubles align right, and every other value is centred.
		setHorizontalAlignment((valuetable instanceof Double)
				? SwingConstants.RIGHT
				: SwingConstants.CENTER);
		// Special cases match on header text, so renaming an entry in MarginCallDef.dataHeader
		// changes which column gets them.
		String columnname = table.getColumnName(column);
		if (valuetable instanceof Date)
			setText(formatdate.format((Date) valuetable));

		else if (valuetable instanceof Double)
		{
			// "Margin Ratio" keeps two decimals, so 35.0 shows as 35.00. Other Doubles round to
			// grouped whole numbers, so 1234567.0 shows as 1,234,567.
			if (columnname.contentEquals(MarginCallDef.dataHeader[4]))
				setText(formatter2.format(valuetable));
			else
				setText(formatter.format(valuetable));
		}

		else if (valuetable == null)
			setText("");
		else if (columnname.contentEquals(MarginCallDef.dataHeader[13]))
			setText((valuetable.toString().contentEquals("0") ?"UNHOLD" : "HOLD"));
		else
			setText(" " + valuetable.toString());

		// A selected cell loses its border and takes "color.ts" as its background, while the
		// foreground stays the same.
		if (isSelected)
		{
			((JLabel) comp).setBorder(emptyBorder);
			newBack = FeedSettings.getColor("color.ts");
		}
		comp.setBackground(newBack);
		comp.setForeground(newFore);

		return comp;
	}
}
