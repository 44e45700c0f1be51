/*
 * Renders every trading limit cell with one shared StockRender. Each call configures it for the
 * given cell and returns that same object, so it holds only the most recent cell's state.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class TradingLimitDefRender extends EmptyEditorDisplay {
	DefaultTableCellRenderer renderer = new StockRender();

	@Override
	public TableCellRenderer getTableCellRenderer(JTable table, Object value,
			boolean selected, boolean focus, int row, int column) {
		renderer.getTableCellRendererComponent(table, value, selected, focus,
				row, column);

		return renderer;
	}
}
