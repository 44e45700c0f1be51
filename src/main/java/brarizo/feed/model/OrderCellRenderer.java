/*
 * Draws order table cells. The background alternates by column, and the foreground follows the
 * state of the OrderRecord3 behind the cell's WritableDataSource. setValue formats values like
 * NumberCellRenderer but centers anything that is not a Double. An exception while coloring is
 * printed, and the component keeps the colors super gave it.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

public class OrderCellRenderer extends DefaultTableCellRenderer {
	private static final long	serialVersionUID	= 213203526059607433L;
	private static NumberFormat	numberFormat		= FeedSettings.createNumberFormat("#,##0  ");
	private String columnName 						= new String("");
	/**
	 * Static and shared, so a value that is not a WritableDataSource keeps the foreground left by
	 * the previous cell.
	 */
	private static Color		background;
	private static Color		foreground;
	private boolean highlighted = false;
	
	private static FocusBorder		border				= new FocusBorder();

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		columnName = table.getColumnName(column);
		try {
			background = ( column % 2 == 0) ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");
			if (value instanceof WritableDataSource) {
				WritableDataSource writable = (WritableDataSource)value;
				// The data source must wrap an OrderRecord3; any other source throws
				// ClassCastException and skips the color step.
				String status = ((OrderRecord3)writable.getSource()).getState();
				writable.getData();
				
				if(columnName.equals(OrderColumns.headers[OrderRecord3.TYPE_INDEX])) {
				}
				
				// "kuning", "merah" and "hijau" map to color.zero, color.minus and color.plus, and
				// any other state uses color.foreground.
				if ( status.equals("kuning") ) {
						foreground = FeedSettings.getColor("color.zero");
				} else if (status.equals("merah") ) {
						foreground = FeedSettings.getColor("color.minus");
				} else if (status.equals("hijau") ) {
						foreground = FeedSettings.getColor("color.plus");
				} else
					foreground = FeedSettings.getColor("color.foreground");
					
			}
				
			if (isSelected) ((JLabel) component).setBorder(border);
			component.setBackground(background);
			component.setForeground(foreground);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Salah");
		}
		return component;
	}
	

	/**
	 * Called by super during rendering and again by OrderRendererProvider. A value that is not a
	 * WritableDataSource leaves the text unchanged.
	 */
	public void setValue(Object value) {
		try {
			if (value instanceof WritableDataSource) {
				Object val = (Object) ((WritableDataSource)value).getData();

				setHorizontalAlignment((val instanceof Double) ? JLabel.RIGHT : JLabel.CENTER);
				if (val instanceof Double) {
					setText(((Double)val).doubleValue() == 0 ? "" : numberFormat.format(val));
				} else if (val == null) {
					setText("");
				} else {
					setText(" " + val.toString());
				}
			}
		} catch (Exception ignored) {
		}
	}
}
