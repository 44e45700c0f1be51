/*
 * Table model listener that schedules a refresh of the owner dialog on every model event, whatever
 * its type or rows.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableModelRecalcListener implements TableModelListener {
    final AmendOrderDialog owner;

    TableModelRecalcListener(AmendOrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void tableChanged(TableModelEvent event) {
        this.owner.scheduleRefresh();
    }
}
