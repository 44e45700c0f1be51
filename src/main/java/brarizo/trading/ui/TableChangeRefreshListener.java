package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Listener untuk perubahan data table yang memicu refresh summary.
 */
class TableChangeRefreshListener implements TableModelListener {
    final OrderEntryPanel owner;

    TableChangeRefreshListener(OrderEntryPanel owner) {
        this.owner = owner;
    }

    /**
     * Every change requests a summary, whatever its type or row range; the event is never read.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        owner.requestSummary();
    }
}
