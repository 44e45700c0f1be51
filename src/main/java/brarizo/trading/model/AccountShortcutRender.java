/*
 * Paints account shortcut cells as plain text from the cell value's toString. Background
 * alternates between two TradingSetting colors by column index, the foreground comes from
 * color.foreground, and selected cells get a focus border.
 */
package brarizo.trading.model;

import brarizo.trading.core.FocusBorder;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AccountShortcutRender extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 213203526059607433L;

	private static Color newBack;
	private static Color newFore;
	private static FocusBorder border = new FocusBorder();	

	public AccountShortcutRender() {
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		newBack = column % 2 == 0 ? TradingSetting.getColor("color.background")
				: TradingSetting.getColor("color.background.even");
		newFore = TradingSetting.getColor("color.foreground");
		

		// Text is the model value's toString with no padding or formatting, which needs a non-null
		// cell value.
		setText(table.getValueAt(row, column).toString());

		if (isSelected) {
			((JLabel) comp).setBorder(border);
		}

		// Applied after super, so these colors replace the selection colors, and selection shows
		// only through the border.
		comp.setBackground(newBack);
		comp.setForeground(newFore);
		return comp;
	}

}
