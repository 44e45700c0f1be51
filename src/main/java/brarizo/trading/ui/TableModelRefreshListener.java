/*
 * Forwards each table model change to the owner's scheduleRefresh, ignoring the event's type,
 * columns and row range.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableModelRefreshListener implements TableModelListener {
    final AmendOrderDialog owner;

    TableModelRefreshListener(AmendOrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void tableChanged(TableModelEvent event) {
        this.owner.scheduleRefresh();
    }
}
