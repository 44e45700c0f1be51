/*
 * Lets a single click on a cell in the table column titled Bid copy that row's price (the record's
 * second value) into the entry panel's price spinner and move focus there.
 */
package brarizo.trading.ui.advance;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import brarizo.feed.model.TradeSummaryRecord;

class BidColumnMouseListener extends MouseAdapter
{
  final EntryOrderPanel parentFrame;

  BidColumnMouseListener(EntryOrderPanel parentFrame)
  {
    this.parentFrame = parentFrame;
  }

  public void mouseReleased(MouseEvent e) {
    JTable table = parentFrame.bidTable.getTable();
    int selrow = table.rowAtPoint(e.getPoint());
    int columnModelIndex = table.columnAtPoint(e.getPoint());
    // columnAtPoint gives -1 for a point outside every column, and the header lookup below would
    // fail on that index without this return.
    if (columnModelIndex < 0) {
      return;
    }
    String columnTitle = 


      parentFrame.bidTable.getTable().getColumnModel().getColumn(columnModelIndex).getHeaderValue().toString();
    // The title is matched after upper-casing, so Bid or BID both match; popup-trigger releases
    // and points below the last row (row -1) are ignored.
    if ((!e.isPopupTrigger()) && (selrow >= 0) && (columnTitle.toUpperCase().equals("BID")))
    {
      if(e.getClickCount() == 1) {
        TradeSummaryRecord record = (TradeSummaryRecord)parentFrame.bidTable.getRow(selrow);
        parentFrame.priceSpinner.setValue(record.getSecondValue());
        parentFrame.priceSpinner.requestFocus();
      }
    }
  }
}
