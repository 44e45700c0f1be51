/*
 * Renders table cells whose values are WritableDataSource wrappers, letting the wrapped data
 * choose the alignment and the text: a Double shows with grouped digits, two decimals and two
 * trailing spaces, and a date shows as hours, minutes and seconds. The superclass's
 * getTableCellRendererComponent calls setValue, so both methods run for each cell.
 */
package com.brarizo.ux.table2;

import java.awt.Color;
import java.awt.Component;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.display.WritableDataSource;

public class FormattedCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = -3350449204040760203L;
	int columnIndex = -1;
	
	/**
	 * Updated to the name of the last column rendered with a wrapped value.
	 */
	String columnName = new String("");
	
	/**
	 * Shared by all instances; e.g. 1234.5 prints as 1,234.50 followed by the pattern's two
	 * spaces.
	 */
	private static NumberFormat priceFormat = AppUtils.createDecimalFormat("#,##0.00  ");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Color background = comp.getBackground();
		Color savedBackground = background;
		Color foreground = comp.getForeground();
		Color savedForeground = foreground; 
		
		if (value != null) {
			// Double data is right-aligned and any other wrapped data left-aligned; a value that
			// is not a wrapper keeps the alignment that the previous cell set.
			if (value instanceof WritableDataSource) {
				if (((WritableDataSource)value).getData() instanceof Double)
					setHorizontalAlignment(SwingConstants.RIGHT);
				else
					setHorizontalAlignment(SwingConstants.LEFT);
				columnName = table.getColumnName(column);
			}
		}
		
		if (!savedBackground.equals(background) && !isSelected)
			comp.setBackground(savedBackground);
		if (!savedForeground.equals(foreground) && !isSelected)
			comp.setForeground(savedForeground);
		
		return comp;
	}
	
	@Override
	public void setValue(Object value) {
		try {
			if (value == null) {
				this.setText("");
			} else {
				// Besides null, only wrapped values set the text; the Double, date and toString
				// branches are tried in that order.
				if (value instanceof WritableDataSource){
					value = ((WritableDataSource)value).getData();
					if (value == null){
						this.setText("");
					} else if (value instanceof Double)
						this.setText(priceFormat.format(value));
					else if (value instanceof java.util.Date)
						this.setText(timeFormat.format((java.util.Date)value));
					else if (value instanceof java.sql.Timestamp)
						this.setText(timeFormat.format(new Date(((Timestamp)value).getTime())));
				
					else{
						if (value == null)
							this.setText("");
						else
							this.setText(value.toString());
					}
				}
			}
		} catch (Exception e) {
		}
	}

}
