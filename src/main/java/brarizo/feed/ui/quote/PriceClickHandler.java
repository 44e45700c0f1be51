package brarizo.feed.ui.quote;

import brarizo.feed.model.MarketSummaryRecord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JTable;

/*
 * MouseListener untuk tabel harga (kolom "PRICE") di BestQuotePanel.
 *
 * Fungsi:
 * - Jika klik sekali pada kolom "PRICE", ambil harga dari baris itu
 *   dan publish ke ViewManager dengan topic "ui.time.trade.price".
 * - Jika double klik, tampilkan popup menu yang terkait dengan panel.
 */
class PriceClickHandler extends MouseAdapter {
  final BestQuotePanel panel;

  PriceClickHandler(BestQuotePanel panel) {
    this.panel = panel;
  }

  @SuppressWarnings("unchecked")
  public void mouseReleased(MouseEvent e) {
    JTable table = panel.tradeTable.getTable();
    int i = table.rowAtPoint(e.getPoint());
    int column = table.columnAtPoint(e.getPoint());
    // Columns are found by header text, so renaming a header turns off its click action.
    String columnname = column < 0 ? "" : panel.tradeTable.getTable().getColumnModel().getColumn(column).getHeaderValue().toString();

    // rowAtPoint returns -1 below the last row, hence the i >= 0 check. The first release of a
    // double click has click count 1, so a double click also publishes the price.
    if ((e.isPopupTrigger() == false) && (i >= 0) && (columnname.toUpperCase().equals("PRICE") == true) && 
    				(e.getClickCount() == 1)) {
      // Ambil row yang diklik, publish harga ke sistem
      MarketSummaryRecord r = (MarketSummaryRecord)panel.tradeTable.getRow(i);
      HashMap m = new HashMap(2);
      // The stock comes from the panel, not from the clicked record.
      m.put("STOCK", panel.stockCode);
      m.put("PRICE", r.getPrice());

      panel.windowManager.getViewManager().showViewWithParam("ui.time.trade.price", m);
    }
    else if ((e.isPopupTrigger() == false) && (e.getClickCount() == 2)) {
      // Double klik: tampilkan popup menu
      panel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
