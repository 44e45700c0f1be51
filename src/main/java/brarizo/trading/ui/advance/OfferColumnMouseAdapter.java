/*
 * Offer-table counterpart of the bid click handler: a single non-popup click in the column headed
 * OFFER copies that row record's second value into the price spinner. Unlike the bid handler,
 * focus stays where it is. A click outside any column returns early.
 */
package brarizo.trading.ui.advance;

import brarizo.feed.model.TradeSummaryRecord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class OfferColumnMouseAdapter extends MouseAdapter{
	final TrailingStopOrderForm orderForm;
	OfferColumnMouseAdapter(TrailingStopOrderForm orderForm){
		super();
		this.orderForm = orderForm;
	}

	@Override
	public void mouseReleased(MouseEvent mouseevent){
		JTable jtable = orderForm.offerTable.getTable();
		int i = jtable.rowAtPoint(mouseevent.getPoint());
		int j = jtable.columnAtPoint(mouseevent.getPoint());
		if(j < 0)
			return;
		String s = orderForm.offerTable.getTable().getColumnModel().getColumn(j).getHeaderValue().toString();
		if(!mouseevent.isPopupTrigger() && i >= 0 && s.toUpperCase().equals("OFFER") && mouseevent.getClickCount() == 1)
		{
			TradeSummaryRecord tradesummaryrecord = (TradeSummaryRecord)orderForm.offerTable.getRowObject(i);
			orderForm.priceSpinner.setValue(tradesummaryrecord.getSecondValue());
		}
	}
}
