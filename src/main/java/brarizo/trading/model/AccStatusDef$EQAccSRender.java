/*
 * Plain TableCellRenderer form of the AccStatus display. It prepares one shared AccStatusRender
 * with the Swing base call, then overrides its text and alignment through setValue, and returns
 * that same component for every cell.
 */
package brarizo.trading.model;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class AccStatusDef$EQAccSRender implements TableCellRenderer {
	DefaultTableCellRenderer renderer = new AccStatusRender();

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		this.renderer.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, col);

		((AccStatusRender) this.renderer).setValue(value);

		return this.renderer;
	}
}
