package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Listener agar summary otomatis refresh saat model table berubah.
 */
class TableModelRefreshListener2 implements TableModelListener {
    final OrderEntryPanel owner;

    TableModelRefreshListener2(OrderEntryPanel owner) {
        this.owner = owner;
    }

    /**
     * Any model change requests a summary; the event's type and rows are ignored.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        owner.requestSummary();
    }
}
