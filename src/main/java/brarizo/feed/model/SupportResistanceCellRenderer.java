/*
 * Renders cells of the support/resistance table. getTableCellRendererComponent records the header
 * text of the column and picks colours over backgrounds that alternate by column index. setValue
 * then centres the text and shows Doubles in three-decimal form.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

public class SupportResistanceCellRenderer extends DefaultTableCellRenderer
{
	private String columnName = new String("");
	private static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0.000");
	private static Color background, foreground;
	private static FocusBorder cellBorder = new FocusBorder();
	
	public Component getTableCellRendererComponent
		(JTable table, Object value, boolean selected, boolean hasFocus, int row, int col)
	{
		Component c = super.getTableCellRendererComponent(table, value, selected, hasFocus, row, col);
		columnName = table.getColumnName(col);

		// Any source other than a SummaryRecord makes the cast below throw ClassCastException out
		// of this method. Values that are not a WritableDataSource keep the static colours from
		// the previous call.
		if (value instanceof WritableDataSource)
		{
			// Set alternating background colors
			background = ((col % 2) == 0) ? FeedSettings.getColor("color.background") 
					: FeedSettings.getColor("color.background.even");

			foreground = FeedSettings.getColor("color.foreground");

			// The row's source is expected to be a SummaryRecord
			SummaryRecord summaryRecord = (SummaryRecord)((WritableDataSource)value).getSource();

			// This matches on header text, so the S and Support columns keep color.minus even
			// after the columns are reordered. Every other column gets color.plus.
			if(columnName.equals(SupportResistanceColumns.headers[1]) || columnName.equals(SupportResistanceColumns.headers[2]))
				foreground = FeedSettings.getColor("color.minus");
			else
				foreground = FeedSettings.getColor("color.plus");
		}
		
		if(hasFocus) {
			((JLabel)c).setBorder(cellBorder);
		}
		
		c.setBackground(background);
		c.setForeground(foreground);
		
		return c;
	}
	
	/**
	 * Doubles use the pattern "#,##0.000", for example 1234.5 becomes 1,234.500. Other data gets a
	 * leading space. Null data throws inside the try and is ignored, leaving the text empty.
	 */
	public void setValue(Object value) 
	{
		try 
		{
			// Clearing first means a value that is not a WritableDataSource, or one that fails
			// below, shows blank instead of the previous cell's text.
			setText("");
			if (value instanceof WritableDataSource) 
			{
				Object data = ((WritableDataSource) value).getData();

				if (data instanceof Double)
				{
					setText(priceFormat.format((Double)data));
					setHorizontalAlignment(SwingConstants.CENTER);
				} 
				else 
				{	
					setText(" " + data.toString());
					setHorizontalAlignment(SwingConstants.CENTER);
				}
			}
		} 
		catch (Exception e) { }
	}
}
