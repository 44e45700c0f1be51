/*
 * Renders client report cells from the table's value at each row and column. Dates are shown as
 * day-month-year text and other values by their toString, with Doubles right-aligned and
 * everything else centered. The background alternates by column using colors from FeedSettings,
 * and selected cells get the focus border.
 */
package brarizo.trading.model;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ClientReportRender extends DefaultTableCellRenderer
{
	/**
	 * Day, month and four-digit year, separated by hyphens.
	 */
	public static SimpleDateFormat formatdate = new SimpleDateFormat("dd-MM-yyyy");
	private static Color newBack,newFore;
	private static FocusBorder border = new FocusBorder();
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		Object obj = table.getValueAt(row, column);
		// A null cell value is shown as empty text. On an exception the stack trace is printed and
		// the color lines after the try still run.
		try{
		this.setHorizontalAlignment(obj instanceof Double ? SwingConstants.RIGHT : SwingConstants.CENTER);
		if (obj instanceof Date)
			this.setText(formatdate.format((Date)obj));
		else
			this.setText(obj == null ? "" : obj.toString());
		
		// Column 0 and other even columns use color.background, and odd ones use
		// color.background.even.
		newBack = column % 2 == 0 ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");
		newFore = FeedSettings.getColor("color.foreground");

		// This replaces the border the base class chose for this cell.
		if (isSelected)
			((JLabel) c).setBorder(border);

		}catch(Exception ex){
			ex.printStackTrace();
		}
		c.setBackground(newBack);
		c.setForeground(newFore);
		
		return c;
	}
}
