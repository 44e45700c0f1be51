/*
 * Renders cash month-to-date cells from the value the table reports at each row and column, not
 * from the value argument. Dates show as time of day. Doubles are right-aligned, with two decimals
 * when they have a fractional part and none otherwise. Description text is left-aligned and other
 * values are centered. Columns alternate backgrounds from TradingSetting, and a selected cell gets
 * an empty border and the color.ts background from FeedSettings.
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
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CashMTDRender extends DefaultTableCellRenderer
{
	public static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0 ");
	public static NumberFormat formatter0 = FeedSettings.createNumberFormat("#,##0 ");
	public static SimpleDateFormat formattime = new SimpleDateFormat("HH:mm:ss");
	public static SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
	public static NumberFormat formatter4 = FeedSettings.createNumberFormat("#,##0.0000");
	private static FocusBorder border     = new FocusBorder();
	private static EmptyBorder emptyBorder = new EmptyBorder(0,0,0,0);
	private Logger log = LoggerFactory.getLogger(getClass());
	private static Color newBack,newFore;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// JTable.getValueAt maps the view row and column to the model, so this is the model's
		// value for the cell.
		Object obj = table.getValueAt(row, column);
		newBack = column % 2 == 0 ? TradingSetting.getColor("color.background") : TradingSetting.getColor("color.background.even");
		newFore = TradingSetting.getColor("color.foreground");
		// This is the default alignment; the Description branch below may switch it to left.
		this.setHorizontalAlignment(obj instanceof Double ? SwingConstants.RIGHT : SwingConstants.CENTER);
		String columnName = table.getColumnName(column);
		
		
		if (obj instanceof Date)
		{
			this.setText(formattime.format((Date)obj));
		}
		else 
		if (obj instanceof Double)
		{
			// t is the fractional part: 1234.5 gives 0.5 and two decimals, while 1234.0 gives 0
			// and none. For -2.25, floor is -3, so t is 0.75 and two decimals are used as well.
			double t = ((Double)obj).doubleValue()-Math.floor(((Double)obj).doubleValue());
			if ( t > 0 ) {
				// The digit counts are set on the static formatter right before each use, because
				// the previous cell may have left it at the other setting.
				formatter.setMaximumFractionDigits(2);
				formatter.setMinimumFractionDigits(2);
			} else {
				formatter.setMaximumFractionDigits(0);
				formatter.setMinimumFractionDigits(0);
			} 
			this.setText(formatter.format(obj));
		}
		else if (obj == null)
			this.setText("");
		else
		{
			this.setText(obj.toString());
			// The column is found by comparing its header text with the third CashMTDDef header,
			// so the match follows that header's text.
			if (columnName.contentEquals(CashMTDDef.dataHeader[2])) this.setHorizontalAlignment(SwingConstants.LEFT);
		}
		if (isSelected)
		{
			((JLabel) c).setBorder(emptyBorder);
			// Selection replaces the alternating background with color.ts, while the foreground
			// stays color.foreground.
			newBack = FeedSettings.getColor("color.ts");
		}
		c.setBackground(newBack);
		c.setForeground(newFore);
		
		return c;
	}
}
