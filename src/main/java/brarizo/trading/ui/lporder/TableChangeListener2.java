/*
 * Table model listener that makes LiquidityOrderForm recompute its stock summary on every change
 * event, whatever rows or columns the event names.
 */
package brarizo.trading.ui.lporder;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener2 implements TableModelListener {
    final LiquidityOrderForm owner;

    TableChangeListener2(LiquidityOrderForm owner) {
        this.owner = owner;
    }
    
    @Override
    public void tableChanged(TableModelEvent e) {
        this.owner.refreshStockSummary();
    }
}
