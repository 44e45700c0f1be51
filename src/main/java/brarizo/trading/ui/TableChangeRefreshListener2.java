package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Any change of the bid or offer table of the neg deal entry refreshes the quote labels.
 */
class TableChangeRefreshListener2 implements TableModelListener {
	final StockQuotePanel panel;

	TableChangeRefreshListener2(StockQuotePanel panel) {
		this.panel = panel;
	}

	@Override
	public void tableChanged(TableModelEvent event) {
		panel.refreshLater();
	}
}
