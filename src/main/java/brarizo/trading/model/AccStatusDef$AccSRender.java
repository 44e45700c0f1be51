/*
 * Editor display wrapping one shared AccStatusRender. For each cell it runs the Swing base
 * preparation first, then setValue, which overwrites the text and alignment from the cell's data
 * source. The same renderer instance is returned for every cell.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class AccStatusDef$AccSRender extends EmptyEditorDisplay {
	DefaultTableCellRenderer renderer = new AccStatusRender();

	@Override
	public TableCellRenderer getTableCellRenderer(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		this.renderer.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, col);

		((AccStatusRender) this.renderer).setValue(value);

		return this.renderer;
	}
}
