/*
 * Renders notification cells: alternating column backgrounds, the default foreground colour, a
 * focus border on selection, and setValue showing the source's data with a leading space. Colours,
 * border and current row are static and shared by every instance.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.trading.core.FocusBorder;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class NotificationRowRender extends DefaultTableCellRenderer {
	
	private String strFieldName = new String("");

	private static Color newBack, newFore;

	private static FocusBorder border = new FocusBorder();
	
	private static NotificationRow ord;
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// Recorded before the superclass call, which itself calls setValue.
		strFieldName = table.getColumnName(column);

		Component com = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		try {
			strFieldName = table.getColumnName(column);

			newBack = column % 2 == 0 ? TradingSetting.getColor("color.background") : TradingSetting.getColor("color.background.even");
			newFore = TradingSetting.getColor("color.foreground");

			if (value instanceof WritableDataSource) {
				
				// The row is kept in a static field shared by all instances. A source of another
				// type throws ClassCastException, which the catch below prints.
				ord =  (NotificationRow) ((WritableDataSource) value).getSource();

			}
			
			if (isSelected == true) {
				((JLabel) com).setBorder(border);
			}

			com.setBackground(newBack);

			com.setForeground(newFore);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return com;
	}

	@Override
	public void setValue(Object value) {

		try {
			if (value instanceof WritableDataSource) {
								
				// A null data value throws NullPointerException, which the empty catch swallows,
				// so the cell keeps its earlier text. A value that is not a WritableDataSource
				// also leaves the text unchanged.
				setText(" " + ((WritableDataSource) value).getData().toString());
	}		
		
		
	} catch (Exception e) {
	 
	}
		
	}
	

}
