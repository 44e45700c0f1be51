/*
 * Table model listener that refreshes the form's stock summary on every table change, whatever
 * kind of change it is.
 */
package brarizo.trading.ui.lporder;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener{
	final LiquidityOrderForm panel;
	TableChangeListener(LiquidityOrderForm panel){
		this.panel=panel;
	}
	@Override
	public void tableChanged(TableModelEvent e) {
		panel.refreshStockSummary();
	}

}
