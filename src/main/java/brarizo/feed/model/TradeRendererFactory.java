package brarizo.feed.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * One renderer instance serves every cell and is reconfigured on each call. The returned renderer
 * reflects only the latest cell.
 */
public class TradeRendererFactory
	extends EmptyEditorDisplay {
	DefaultTableCellRenderer renderer;

	TradeRendererFactory() {
		renderer = new TradeItemRenderer();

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
		// Colors are set first because that call stores the column name that setValue reads.
		renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		((TradeItemRenderer) renderer).setValue(value);
		return renderer;
	}
}
