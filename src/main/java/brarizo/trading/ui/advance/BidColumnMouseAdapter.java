/*
 * Reacts to a single, non-popup click in the column headed BID (any case) of the form's bid table.
 * It copies that row record's second value into the price spinner and moves focus there.
 */
package brarizo.trading.ui.advance;

import brarizo.feed.model.TradeSummaryRecord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class BidColumnMouseAdapter extends MouseAdapter{
	final TrailingStopOrderForm orderForm;
	BidColumnMouseAdapter(TrailingStopOrderForm orderForm){
		super();
		this.orderForm = orderForm;
	}

	@Override
	public void mouseReleased(MouseEvent mouseevent){
		JTable jtable = orderForm.bidTable.getTable();
		int i = jtable.rowAtPoint(mouseevent.getPoint());
		int j = jtable.columnAtPoint(mouseevent.getPoint());
		// A click outside every column gives -1 and returns before the header lookup. A click
		// below the last row gives row -1 and fails the check below.
		if(j < 0)
			return;
		String s = orderForm.bidTable.getTable().getColumnModel().getColumn(j).getHeaderValue().toString();
		if(!mouseevent.isPopupTrigger() && i >= 0 && s.toUpperCase().equals("BID") && mouseevent.getClickCount() == 1)
		{
			TradeSummaryRecord tradesummaryrecord = (TradeSummaryRecord)orderForm.bidTable.getRowObject(i);
			orderForm.priceSpinner.setValue(tradesummaryrecord.getSecondValue());
			orderForm.priceSpinner.requestFocus();
		}
	}
}
