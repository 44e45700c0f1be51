/*
 * Reacts when the mouse is released over the stock table. A single click in the column whose
 * header equals ColumnNames.HEADERS[26] calls NotasiInfoDialog.showNotasiInfo for that row's
 * stock, but only when the stock has status text. Otherwise a right-button release shows the
 * panel's popup menu, if canShowPopup allows it at that point.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.ui.core.NotasiInfoDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class TableMouseAdapter extends MouseAdapter {
    final SelectedQuotePanel owner;

    TableMouseAdapter(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseReleased(MouseEvent mouseevent) {
        JTable table = owner.stockTable.getTable();
        int row = table.rowAtPoint(mouseevent.getPoint());
        int col = table.columnAtPoint(mouseevent.getPoint());
        // A point outside every column gives col -1, so the header falls back to an empty string
        // instead of reading column -1.
        String header = col < 0 ? "" : owner.stockTable.getTable().getColumnModel().getColumn(col).getHeaderValue().toString();
        owner.logger.info("cek " + mouseevent.getClickCount() + ":" + row + ":" + header);

        // The code compares header text, not a column index, so the check still finds the status
        // column after columns are moved or hidden.
        if (row >= 0 && header.equals(ColumnNames.HEADERS[26]) && mouseevent.getClickCount() == 1) {
            StockSummary stock = (StockSummary) owner.stockTable.getRowObject(row);
            String statusText = StockInfoRenderer.getStatusText(stock.getCode());
            // A stock with null or empty status text gets no dialog.
            if (statusText != null && !statusText.isEmpty()) {
                NotasiInfoDialog.showNotasiInfo(owner.form, table, stock.getCode());
            }
        } else if (mouseevent.getButton() == MouseEvent.BUTTON3 && owner.canShowPopup(mouseevent.getX(), mouseevent.getY())) {
            owner.popupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
        }
    }
}
