package brarizo.feed.ui.quote;

import brarizo.feed.menu.FeedApplication;
import brarizo.feed.model.TradeSummaryRecord;
import brarizo.trading.action.TradingMenu;
import brarizo.ui.SortableAction;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JTable;

/*
 * MouseListener untuk tabel bid (kolom BID) di BestQuotePanel.
 *
 * Fungsi:
 * - Digunakan untuk:
 *   - Klik kolom "BID": buka panel Entry Order untuk BUY (atau minta PIN).
 *   - Klik kolom "#B": buka panel Queue (publish HashMap ke "ui.queue").
 *   - Double click: tampilkan popup menu di panel.
 *
 */
class BidClickHandler extends MouseAdapter {
  final BestQuotePanel panel;

  BidClickHandler(BestQuotePanel panel) {
    this.panel = panel;
  }

  @SuppressWarnings("unchecked")
  public void mouseReleased(MouseEvent e) {
    JTable table = panel.bidTable.getTable();
    int i = table.rowAtPoint(e.getPoint());
    int column = table.columnAtPoint(e.getPoint());
    // Columns are found by header text, compared in upper case.
    String columnname = column < 0 ? "" : panel.bidTable.getTable().getColumnModel().getColumn(column).getHeaderValue().toString();

    if ((e.isPopupTrigger() == false) && (i >= 0) && (columnname.toUpperCase().equals("BID") == true) && 
    					(e.getClickCount() == 1)) {
      // BUY: klik kolom BID
      TradeSummaryRecord r = (TradeSummaryRecord)panel.bidTable.getRow(i);
      HashMap m = new HashMap(2);
      m.put("TYPE", "BUY");
      m.put("STOCK", panel.stockCode);
      m.put("PRICE", r.getSecondValue());
      // Logs the clicked row before the order action is checked.
      panel.logger.info("quote bid click " + r.getActiontype() + "|" + r.getCode() + "|" + r.getSecondValue() + "|" + i);

      // If the buy action is disabled, the click does nothing. If it is enabled but not allowed,
      // only "ui.pin" is published, and the clicked price is not passed on.
      SortableAction action = (SortableAction)((FeedApplication)panel.windowManager).getAccount().getSettings().getAction(TradingMenu.BuyOrder);
      if (action.isEnabled()) {
        if (!action.isAllowed()) {
          ((FeedApplication)panel.windowManager).getAccount().getViewManager().showView("ui.pin");
        } else {
          ((FeedApplication)panel.windowManager).getAccount().getViewManager().showViewWithParam("ui.trading.entryorder", m);
        }
      }
    }
    else if ((e.isPopupTrigger() == false) && (i >= 0) && (columnname.toUpperCase().equals("#B") == true) && 
    					(e.getClickCount() == 1)) {
      // Klik pada kolom "#B" => kirim ke panel Queue
      TradeSummaryRecord r = (TradeSummaryRecord)panel.bidTable.getRow(i);
      HashMap m = new HashMap(2);
      // The stock here is the record's action type, while the BUY branch uses panel.stockCode.
      m.put("stock", r.getActiontype());
      m.put("price", r.getSecondValue());
      // Queue side: "0" marks bid here, and OfferClickHandler sends "1".
      m.put("type", "0");
      panel.windowManager.getViewManager().showViewWithParam("ui.queue", m);
    }
    else if ((e.isPopupTrigger() == false) && (e.getClickCount() == 2)) {
      // Double klik => popup menu
      panel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
