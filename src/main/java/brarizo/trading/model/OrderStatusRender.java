/*
 * Formats order-status cells whose values expose data. Numbers align right with grouped whole
 * digits, null shows blank, and other values align left behind a leading space.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class OrderStatusRender extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 213203526059607433L;

	private static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0  ");

	public OrderStatusRender() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {

		// The base call invokes the overridden setValue, so the returned label already carries the
		// formatted text.
		Component cmp = super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		return cmp;
	}

	@Override
	public void setValue(Object value) {
		String str = "";
		// Any exception during formatting is ignored, leaving the label's text as it was.
		try {
			if (value instanceof WritableDataSource) {
				Object myData = ((WritableDataSource) value).getData();
				setHorizontalAlignment(myData instanceof Double ? RIGHT : LEFT);
				if (myData instanceof Double) {
					str = format(myData);
					setText(str);
				} else if (myData == null) {
					setText("");
				} else {
					str = " " + myData.toString();
					setText(str);
				}
			}
		} catch (Exception ex) {
			//ignore
		}
	}

	private String format(Object obj) {
		return formatter.format(obj);
	}
}
