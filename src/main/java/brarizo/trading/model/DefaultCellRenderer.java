/*
 * Renders cells from the value the table reports at each row and column, not from the value
 * argument. Dates print as year-month-day and Doubles go right-aligned through the "#,##0.0000"
 * formatter. Null becomes empty text, and other values are centered with a leading space. The
 * background alternates by column from TradingSetting, and selection swaps in an empty border and
 * the color.ts background from FeedSettings.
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

public class DefaultCellRenderer extends DefaultTableCellRenderer
{
	public static SimpleDateFormat formattime = new SimpleDateFormat("HH:mm:ss");
	public static SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
	public static NumberFormat formatter4 = FeedSettings.createNumberFormat("#,##0.0000");
	private Logger log = LoggerFactory.getLogger(getClass());
	private static EmptyBorder emptyBorder = new EmptyBorder(0,0,0,0);
	private static Color newBack,newFore;
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		Object obj = table.getValueAt(row, column);
		
		// Even column indices, including 0, get color.background and odd ones get
		// color.background.even.
		newBack = column % 2 == 0 ? TradingSetting.getColor("color.background") : TradingSetting.getColor("color.background.even");
		newFore = TradingSetting.getColor("color.foreground");
		// Centered unless the value is a Double.
		this.setHorizontalAlignment(obj instanceof Double ? SwingConstants.RIGHT : SwingConstants.CENTER);
		String coname = table.getColumnName(column);
		
		if (obj instanceof Date)
		{
			this.setText(formatdate.format((Date)obj));
		}
		else 
			
		if (obj instanceof Double)
		{
			this.setText(formatter4.format(obj));
		}
		else if (obj == null)
			this.setText("");
		else
			this.setText(" "+obj.toString());
		if (isSelected)
		{
			((JLabel) c).setBorder(emptyBorder);
			// The empty border replaces any focus border the base class drew, and the foreground
			// keeps color.foreground.
			newBack = FeedSettings.getColor("color.ts");
		}
		c.setBackground(newBack);
		c.setForeground(newFore);
		
		return c;
	}
	
	
	
}
