package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Every table model change, whatever rows it covers, is passed on to refreshDisplayLater.
 */
class OrderTableChangeListener implements TableModelListener {
	
	final UIEntryOrder owner;

	OrderTableChangeListener(UIEntryOrder order) {
		this.owner = order;
	}

	@Override
	public void tableChanged(TableModelEvent event) {
		this.owner.refreshDisplayLater();
	}
}
