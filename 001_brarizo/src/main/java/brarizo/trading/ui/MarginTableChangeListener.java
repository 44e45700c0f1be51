package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Any change to the table schedules a deferred refresh of the margin form.
 */
class MarginTableChangeListener implements TableModelListener {
    final UIEntryOrderMargin owner;

    MarginTableChangeListener(UIEntryOrderMargin pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        this.owner.refreshLater();
    }
}
