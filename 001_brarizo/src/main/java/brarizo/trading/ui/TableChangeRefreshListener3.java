package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Any table model change, of whatever rows or type, only triggers repaintLater.
 */
class TableChangeRefreshListener3 implements TableModelListener {
    final NegDealEntryPanel owner;

    TableChangeRefreshListener3(NegDealEntryPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void tableChanged(TableModelEvent event) {
        owner.repaintLater();
    }
}
