/*
 * Schedules a refresh of the sell panel whenever its table model reports any change, without
 * looking at which rows or columns changed.
 */
package brarizo.trading.ui.negdeal;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Table listener for scheduling refresh on table data changes
 */
class TableChangeListener implements TableModelListener {
    
    final NegDealCrossingSellEntry owner;
    
    TableChangeListener(NegDealCrossingSellEntry panel) {
        owner = panel;
    }
    
    @Override
    public void tableChanged(TableModelEvent e) {
        owner.scheduleRefresh();
    }
}
