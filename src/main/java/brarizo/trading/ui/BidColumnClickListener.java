/*
 * On a single left-style release over a row in the bid table's BID column, copies that row's
 * second value into the price spinner and selects the spinner's text. Popup triggers, clicks
 * outside any row and other columns are ignored.
 */
package brarizo.trading.ui;

import brarizo.feed.model.TradeSummaryRecord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class BidColumnClickListener extends MouseAdapter{
	final UIEntryOrderSimple owner;

    BidColumnClickListener(UIEntryOrderSimple owner){
		this.owner = owner;
	}
    @Override
    public void mouseReleased(MouseEvent e) {
       JTable table = owner.bidTable.getTable();
       int row    = table.rowAtPoint(e.getPoint());
       int column = table.columnAtPoint(e.getPoint());
       // columnAtPoint gives -1 outside every column, and the empty name then fails the BID test
       // below. The header is upper-cased, so a header of "Bid" also matches.
       String columnName = column < 0 ? "" : owner.bidTable.getTable().getColumnModel().getColumn(column).getHeaderValue().toString();
       if (!e.isPopupTrigger() && row >= 0) {
           if (columnName.toUpperCase().equals("BID") && e.getClickCount() == 1) {
              TradeSummaryRecord tsr = (TradeSummaryRecord) owner.bidTable.getRowObject(row);
              owner.priceSpinner.setValue(tsr.getSecondValue());
              owner.priceSpinner.selectAllLater();
            }
       }
    }
 }
