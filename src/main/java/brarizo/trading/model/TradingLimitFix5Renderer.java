/*
 * Draws each cell of the limit amount table. Rows alternate between two background colours, the
 * foreground is always the plain one, and a selected cell gets the highlight background with no
 * border. Doubles are right-aligned and formatted as grouped whole numbers, Dates use the fixed
 * date-time pattern, and anything else shows its toString.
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

public class TradingLimitFix5Renderer extends DefaultTableCellRenderer{

	private static Color newBack;
	private static Color newFore;
	
    private static EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);
    public static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0 ");
    public static SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component rt = super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		
		Object data = table.getValueAt(row, column);
		try {
			String columnName = table.getColumnName(column);
			// Row 0 and the other even rows use "color.background"; odd rows use
			// "color.background.even".
			newBack = row%2==0?FeedSettings.getColor("color.background"):FeedSettings.getColor("color.background.even");
			newFore = TradingSetting.getColor("color.foreground");
			
			if (isSelected) {
				((JLabel) rt).setBorder(emptyBorder);
				newBack = TradingSetting.getColor(TradingSetting.highlightColorKey);
			}
			setHorizontalAlignment(data instanceof Double ? SwingConstants.RIGHT : SwingConstants.CENTER);
			// A null value fails both instanceof tests and throws at toString, so the catch skips
			// the colour step and the cell keeps the text set by the superclass.
			if (data instanceof Double)
				setText(formatter.format(data));
			else if (data instanceof Date)
				setText(formatdate.format(data));
			else
				setText(data.toString());
			
			rt.setBackground(newBack);
			rt.setForeground(newFore);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rt;
	}
	
}
