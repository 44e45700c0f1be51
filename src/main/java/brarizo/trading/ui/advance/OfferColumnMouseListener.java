/*
 * A single click in the table column titled Offer copies that row's price into the entry panel's
 * price spinner; unlike the bid table, focus stays on the table.
 */
package brarizo.trading.ui.advance;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import brarizo.feed.model.TradeSummaryRecord;

class OfferColumnMouseListener extends MouseAdapter
{
  final EntryOrderPanel parentFrame;

  OfferColumnMouseListener(EntryOrderPanel parentFrame)
  {
    this.parentFrame = parentFrame;
  }

  public void mouseReleased(MouseEvent e) {
    JTable table = parentFrame.offerTable.getTable();
    int selrow = table.rowAtPoint(e.getPoint());
    int columnModelIndex = table.columnAtPoint(e.getPoint());
    if (columnModelIndex < 0) {
      return;
    }
    String columnTitle = 


      parentFrame.offerTable.getTable().getColumnModel().getColumn(columnModelIndex).getHeaderValue().toString();
    // The header text is compared upper-cased, so Offer or OFFER both match; popup-trigger
    // releases and clicks below the last row (row -1) are ignored.
    if ((!e.isPopupTrigger()) && (selrow >= 0) && (columnTitle.toUpperCase().equals("OFFER")))
    {
      if(e.getClickCount() == 1) {
        TradeSummaryRecord record = (TradeSummaryRecord)parentFrame.offerTable.getRow(selrow);
        parentFrame.priceSpinner.setValue(record.getSecondValue());
      }
    }
  }
}
