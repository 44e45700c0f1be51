/*
 * Renders cells of the news table: getTableCellRendererComponent sets colours that alternate by
 * column and the focus border, then setValue writes the WritableDataSource data as text. Doubles
 * are right-aligned, and other data is left-aligned with a leading space.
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

public class NewsCellRenderer extends DefaultTableCellRenderer {
	
	private static final long serialVersionUID = 213203526059607433L;
	private static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0  ");
	private static Color background, foreground;
	private static FocusBorder cellBorder = new FocusBorder();
	
	/**
	 * Colours are reset on every call, whatever the value type, except on a selected cell, which
	 * keeps the table's selection colours.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int col){
		Component c = super.getTableCellRendererComponent(table, value, selected, hasFocus, row, col);
	
		// Set alternating background colors
		background = ((col % 2) == 0) ? FeedSettings.getColor("color.background") 
				: FeedSettings.getColor("color.background.even");
		foreground = FeedSettings.getColor("color.foreground");
		
		if(hasFocus) {
			((JLabel)c).setBorder(new FocusBorder());
		}
		
		if (!selected) {
			c.setBackground(background);
			c.setForeground(foreground);
		}
		
		return c;
	}
	
	public void setValue(Object value){
		try{
			if (value instanceof WritableDataSource){
				Object data = ((WritableDataSource) value).getData();
				
				setHorizontalAlignment(
						data instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
				
				if (data instanceof Double){
					// A zero shows as an empty cell. Any other Double, such as 2500.0, goes
					// through priceFormat and its grouping pattern.
					setText(((Double)data) == 0 ? "" : priceFormat.format((Double)data));
				} else {
					if(data == null) {
						setText("");
					} else {
						setText(" " + data.toString());
					}
				}
			}
		} 
		catch(Exception e){
			// The error is printed and the cell keeps whatever text it already had.
			e.printStackTrace();
		}
	}
}
