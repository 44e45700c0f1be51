/*
 * Editor display that prepares one shared MappingGridRender per cell. The Swing base call runs
 * first, then setValue applies the cell's value, and the same renderer instance is returned each
 * time. Its package-private constructor limits creation to this package, here the static field in
 * AccountAddressDef.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class AccountAddressDef$AccountAddressRender extends EmptyEditorDisplay {
	DefaultTableCellRenderer renderer = new MappingGridRender();

	AccountAddressDef$AccountAddressRender() {
	}

	@Override
	public TableCellRenderer getTableCellRenderer(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		this.renderer.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, col);

		((MappingGridRender) this.renderer).setValue(value);

		return this.renderer;
	}
}
