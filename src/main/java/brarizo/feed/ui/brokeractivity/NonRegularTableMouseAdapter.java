/*
 * Handles mouse releases on the non-regular table. A single click other than the right button, on
 * a row under the column whose header equals ColumnNames.names[26], opens NotasiInfoDialog for
 * that row's stock, but only when StockInfoRenderer gives non-empty status text for its code.
 * Every right click falls to the second branch, which shows the owner's popup menu when
 * canShowPopup allows it at that point.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.ui.core.NotasiInfoDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class NonRegularTableMouseAdapter extends MouseAdapter {
	final TopStockPanel owner;

	NonRegularTableMouseAdapter(TopStockPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		JTable table = owner.nonRegularTable.getTable();
		int row = table.rowAtPoint(e.getPoint());
		int col = table.columnAtPoint(e.getPoint());
		TableColumnModel colModel = owner.nonRegularTable.getTable()
				.getColumnModel();
		// Outside all columns col is -1; the header then becomes "" so the comparison below is
		// simply false.
		TableColumn column = col < 0 ? null : colModel.getColumn(col);
		String columnName = column == null ? "" : column.getHeaderValue().toString();
		if (row >= 0 && columnName.equals(ColumnNames.names[26])
				&& (e.getClickCount() == 1) && e.getButton() != MouseEvent.BUTTON3) {
			StockSummary stockInfo = (StockSummary) owner.nonRegularTable
					.getRow(row);
			String status = StockInfoRenderer.getStatusText(stockInfo
					.getCode());
			if(status != null && !status.isEmpty())
			{
				NotasiInfoDialog.showNotasiInfo(owner.form, table, stockInfo.getCode());
			}
		} else if (e.getButton() == MouseEvent.BUTTON3
				&& owner.canShowPopup(e.getX(), e.getY())) {
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
