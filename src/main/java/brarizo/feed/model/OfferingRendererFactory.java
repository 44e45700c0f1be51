package brarizo.feed.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * One renderer instance serves every cell and is reconfigured on each call.
 */
public class OfferingRendererFactory
	extends EmptyEditorDisplay {
	DefaultTableCellRenderer renderer;

	OfferingRendererFactory() {
		renderer = new OfferingCellRenderer();

	}

	/**
	 *
	 * @param table JTable
	 * @param value Object
	 * @param isSelected boolean
	 * @param hasFocus boolean
	 * @param row int
	 * @param column int
	 * @return TableCellRenderer
	 */
	@Override
	public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Runs before setValue so the renderer has stored the column name it aligns by.
		renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		((OfferingCellRenderer) renderer).setValue(value);
		return renderer;
	}
}
