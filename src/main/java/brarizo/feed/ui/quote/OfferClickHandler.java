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
 * MouseListener untuk tabel offer (kolom OFFER) di BestQuotePanel.
 *
 * Fungsi:
 * - Klik pada kolom "OFFER" -> buka panel Entry Order dengan SELL (atau minta PIN).
 * - Klik pada kolom "#O"          -> kirim ke Queue dengan type=1.
 * - Double click -> popup menu di panel.
 */
class OfferClickHandler extends MouseAdapter {
  final BestQuotePanel panel;

  OfferClickHandler(BestQuotePanel panel) {
    this.panel = panel;
  }

  @SuppressWarnings("unchecked")
  public void mouseReleased(MouseEvent e) {
    JTable table = panel.offerTable.getTable();
    int i = table.rowAtPoint(e.getPoint());
    int column = table.columnAtPoint(e.getPoint());
    // Columns are found by header text, compared in upper case. The first release of a double
    // click still counts as a single click.
    String columnname = column < 0 ? "" : panel.offerTable.getTable().getColumnModel().getColumn(column).getHeaderValue().toString();

    if ((e.isPopupTrigger() == false) && (i >= 0) && (columnname.toUpperCase().equals("OFFER") == true) && 
    				(e.getClickCount() == 1)) {
      // SELL: klik kolom OFFER
      TradeSummaryRecord r = (TradeSummaryRecord)panel.offerTable.getRow(i);
      HashMap m = new HashMap(2);
      m.put("TYPE", "SELL");
      m.put("STOCK", panel.stockCode);
      m.put("PRICE", r.getSecondValue());

      // If the sell action is disabled, the click does nothing. If it is enabled but not allowed,
      // only "ui.pin" is published and the price is dropped. Unlike the bid side, no log line is
      // written.
      SortableAction action = (SortableAction)((FeedApplication)panel.windowManager).getAccount().getSettings().getAction(TradingMenu.SellOrder);
      if (action.isEnabled()) {
        if (!action.isAllowed()) {
          ((FeedApplication)panel.windowManager).getAccount().getViewManager().showView("ui.pin");
        } else {
          ((FeedApplication)panel.windowManager).getAccount().getViewManager().showViewWithParam("ui.trading.entryorder", m);
        }
      }
    }
    else if ((e.isPopupTrigger() == false) && (i >= 0) && (columnname.toUpperCase().equals("#O") == true) && 
    					(e.getClickCount() == 1)) {
      // Klik pada kolom "#O" => kirim ke panel Queue
      TradeSummaryRecord r = (TradeSummaryRecord)panel.offerTable.getRow(i);
      HashMap m = new HashMap(2);
      // The stock here is the record's action type, while the SELL branch uses panel.stockCode.
      m.put("stock", r.getActiontype());
      m.put("price", r.getSecondValue());
      // Queue side: "1" marks offer, and BidClickHandler sends "0".
      m.put("type", "1");
      panel.windowManager.getViewManager().showViewWithParam("ui.queue", m);
    }
    else if ((e.isPopupTrigger() == false) && (e.getClickCount() == 2)) {
      // Double klik => popup menu
      panel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
