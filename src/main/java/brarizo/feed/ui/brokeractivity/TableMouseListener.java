/*
 * Handles mouse releases on StockListPanel's stock table: a plain single click on a row's Info
 * column shows that row's notation when its description is non-empty.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.TradeRecord2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class TableMouseListener extends MouseAdapter {

	final StockListPanel host;

	TableMouseListener(StockListPanel host) {
		this.host = host;
	}

	@Override
	public void mouseReleased(MouseEvent evt) {
		JTable table = host.stockTable.getTable();
		int rowIndex = table.rowAtPoint(evt.getPoint());
		int colIndex = table.columnAtPoint(evt.getPoint());
		String colTitle = colIndex < 0 ? "" : host.stockTable.getTable().getColumnModel().getColumn(colIndex).getHeaderValue().toString();
		host.logger.info("name = " + colTitle + ":" + rowIndex);
		// The early branch covers popup triggers, releases outside any row, other columns and
		// click counts other than one; there a right-button release shows the popup menu only if
		// canShowPopup allows it.
		if (!(!evt.isPopupTrigger()) || rowIndex < 0 || !colTitle.equals("Info") || evt.getClickCount() != 1) {
			if (evt.getButton() == java.awt.event.MouseEvent.BUTTON3) {
				if (host.canShowPopup(evt.getX(), evt.getY())) {
					host.popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}
			return;
		}
		TradeRecord2 tr = (TradeRecord2) host.stockTable.getRow(rowIndex);
		String description = tr.getDescription();
		if (description != null && !description.isEmpty()) {
			host.showNotation(table, tr.getActiontype());
		}
	}
}
