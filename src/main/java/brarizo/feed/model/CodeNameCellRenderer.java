/*
 * Renders each cell of the code/name table as a label: getTableCellRendererComponent sets colours
 * and the focus border, and setValue turns the cell's WritableDataSource data into text. Doubles
 * are right-aligned and formatted with priceFormat, other data is left-aligned with a leading
 * space, and null shows blank. The colour fields are static, so every instance shares them.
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

public class CodeNameCellRenderer extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 213203526059607433L;
	// A field formatter
	private static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0  ");
	// Colors
	private static Color background, foreground;
	private static FocusBorder cellBorder = new FocusBorder();
	
	public Component getTableCellRendererComponent
		(JTable table, Object value, boolean selected, boolean hasFocus, int row, int col)
	{
		Component c = super.getTableCellRendererComponent(table, value, selected, hasFocus, row, col);

		// Set alternating background colors
		background = ((col % 2) == 0) ? FeedSettings.getColor("color.background") 
								: FeedSettings.getColor("color.background.even");
		foreground = FeedSettings.getColor("color.foreground");
		
		if(hasFocus) {
			((JLabel)c).setBorder(cellBorder);
		}
		
		// These are applied on selected cells too, so they replace the selection colours the
		// superclass set.
		c.setBackground(background);
		c.setForeground(foreground);
		
		return c;
	}
	
	public void setValue(Object value) 
	{
		try 
		{
			if (value instanceof WritableDataSource) 
			{
				Object data = ((WritableDataSource) value).getData();
				
				setHorizontalAlignment
					(data instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
				
				if (data instanceof Double)
				{ 
					setText(priceFormat.format((Double)data));
				} 
				else 
				{
					if(data == null) {
						setText("");
					} else {
						setText(" " + data.toString());
					}
				}
			}
		} 
		catch (Exception e) { }
	}
}
