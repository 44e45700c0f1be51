/*
 * Swing table model listener that schedules a deferred refresh of the margin form on any table
 * change, whatever rows or columns changed.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class MarginTableRefreshListener implements TableModelListener {
    final UIEntryOrderMargin owner;

    MarginTableRefreshListener(UIEntryOrderMargin pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        this.owner.refreshLater();
    }
}
