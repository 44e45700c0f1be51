/*
 * Editor display holding one shared AccTypeRender. For each cell it applies the Swing base
 * preparation, then setValue sets the text and alignment from the cell's data, and it returns that
 * same renderer instance.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class AccTypeDef$AccTRender extends EmptyEditorDisplay {
	DefaultTableCellRenderer renderer = new AccTypeRender();

	@Override
	public TableCellRenderer getTableCellRenderer(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		this.renderer.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, col);

		((AccTypeRender) this.renderer).setValue(value);

		return this.renderer;
	}
}
