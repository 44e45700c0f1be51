package brarizo.trading.ui.entryorder;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Any change to the observed table model re-runs scheduleRefresh on the order form.
 */
class TableChangeListener
        implements TableModelListener {

    TableChangeListener(UIEntryOrder order) {
        this.order = order;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        order.scheduleRefresh();
    }

    final UIEntryOrder order;
}
