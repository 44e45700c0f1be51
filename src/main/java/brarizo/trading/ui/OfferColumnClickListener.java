/*
 * On a single non-popup release over a row in the offer table's OFFER column, copies that row's
 * second value into the price spinner. Unlike the bid listener, it leaves the spinner text
 * unselected. A column of -1 yields an empty name and is ignored.
 */
package brarizo.trading.ui;

import brarizo.feed.model.TradeSummaryRecord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

 class OfferColumnClickListener extends MouseAdapter{
final UIEntryOrderSimple owner;
OfferColumnClickListener(UIEntryOrderSimple uipp){
	this.owner = uipp;
}
    @Override
    public void mouseReleased(MouseEvent e) {
       JTable table = owner.offerTable.getTable();
       int row    = table.rowAtPoint(e.getPoint());
       int column = table.columnAtPoint(e.getPoint());
       String columnName = column < 0 ? "" : owner.offerTable.getTable().getColumnModel().getColumn(column).getHeaderValue().toString();
       if (!e.isPopupTrigger() && row >= 0) {
           if (columnName.toUpperCase().equals("OFFER") && e.getClickCount() == 1) {
             TradeSummaryRecord tsr = (TradeSummaryRecord) owner.offerTable.getRowObject(row);
             owner.priceSpinner.setValue(tsr.getSecondValue());
           }
       }
    }
 }
