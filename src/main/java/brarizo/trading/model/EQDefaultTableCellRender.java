/*
 * Renders table cells from the table's own value at each row and column. Dates show as time of
 * day. Doubles are right-aligned, with two decimals when they carry a fraction and none otherwise.
 * Null becomes empty text and other values are centered. Columns alternate backgrounds from
 * TradingSetting, and a selected cell gets an empty border and the color.ts background. The
 * formatters, borders and color fields are static, so all instances and any subclasses share them.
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

public class EQDefaultTableCellRender extends DefaultTableCellRenderer
{
	public static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0 ");
	public static NumberFormat formatter0 = FeedSettings.createNumberFormat("#,##0 ");
	public static SimpleDateFormat formattime = new SimpleDateFormat("HH:mm:ss");
	public static SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
	public static NumberFormat formatter4 = FeedSettings.createNumberFormat("#,##0.0000");
	protected static FocusBorder border = new FocusBorder();
	protected static EmptyBorder emptyBorder = new EmptyBorder(0,0,0,0);
	private Logger log = LoggerFactory.getLogger(getClass());
	/**
	 * These are static, so every instance writes the same two fields while rendering.
	 */
	protected static Color newBack,newFore;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// JTable.getValueAt maps the view row and column to the model before reading.
		Object obj = table.getValueAt(row, column);
		newBack = column % 2 == 0 ? TradingSetting.getColor("color.background") : TradingSetting.getColor("color.background.even");
		newFore = TradingSetting.getColor("color.foreground");
		this.setHorizontalAlignment(obj instanceof Double ? SwingConstants.RIGHT : SwingConstants.CENTER);
		String coname = table.getColumnName(column);
		
		if (obj instanceof Date)
		{
			this.setText(formattime.format((Date)obj));
		}
		else 
		if (obj instanceof Double)
		{
			// For 12.25, t is 0.25 and two decimals are shown; for 12.0, t is 0 and none are
			// shown.
			double t = ((Double)obj).doubleValue()-Math.floor(((Double)obj).doubleValue());
			if ( t > 0 ) {
				// The digits are reset on the shared formatter before each Double, because the
				// previous cell may have changed them.
				formatter.setMaximumFractionDigits(2);
				formatter.setMinimumFractionDigits(2);
			} else {
				formatter.setMaximumFractionDigits(0);
				formatter.setMinimumFractionDigits(0);
			} 
			// The value is unboxed here and boxed again as the Double parameter of format.
			this.setText(format(((Double)obj).doubleValue()));
		}
		else if (obj == null)
			this.setText("");
		else
		{
			this.setText(obj.toString());
		}
		if (isSelected)
		{
			((JLabel) c).setBorder(emptyBorder);
			// Selected cells drop the base class focus border and use color.ts as their
			// background.
			newBack = FeedSettings.getColor("color.ts");
		}
		c.setBackground(newBack);
		c.setForeground(newFore);
		
		return c;
	}

	private String format(Double d)
	{
		return formatter.format(d);
	}
}
