/*
 * Renderer for AccType cells. Doubles from a WritableDataSource are formatted and right-aligned,
 * and other values are left-aligned with a leading space.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AccTypeRender extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 213203526059607433L;
	private static NumberFormat formatter = FeedSettings
			.createNumberFormat("#,##0  ");

	@Override
	public Component getTableCellRendererComponent(JTable jTable,
			Object obj, boolean isSelected, boolean isFocus, int row, int col) {
		return super.getTableCellRendererComponent(jTable, obj, isSelected,
				isFocus, row, col);
	}

	@Override
	public void setValue(Object value) {
		try {
			if ((value instanceof WritableDataSource)) {
				Object v = ((WritableDataSource) value).getData();

				// Swing constants: 4 is RIGHT for Doubles, 2 is LEFT for everything else.
				setHorizontalAlignment((!(v instanceof Double)) ? 2 : 4);

				if ((v instanceof Double))
					setText(formatter.format(v));
				else if (v == null)
					setText("");
				else {
					setText(" " + v.toString());
				}
			}
		} catch (Exception e) {
		}
	}
}
