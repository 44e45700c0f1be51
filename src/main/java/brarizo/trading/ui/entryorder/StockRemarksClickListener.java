/*
 * On a mouse click it upper-cases the typed stock code, reads that stock's status text and shows
 * the stock's notation beside lookupField.
 */
package brarizo.trading.ui.entryorder;

import brarizo.feed.model.StockInfoRenderer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StockRemarksClickListener extends MouseAdapter {



	final OrderEntryForm owner;







	StockRemarksClickListener(OrderEntryForm outer) {
		owner = outer;

	}

	@Override
	public void mouseClicked(MouseEvent me) { 

		String stockid = owner.stockBox.getEnteredText().toUpperCase();String notation = StockInfoRenderer.getStatusText(stockid);
		owner.logger.info("stockremarks click "+stockid+":"+notation);
		// show the remarks only for stocks that carry a notation
		if(!notation.isEmpty()) {
			// getStatusText must return non-null, since isEmpty is called directly; empty text
			// shows nothing.
			owner.showNotation(owner.lookupField,stockid);
		}

	}
}
