/*
 * Table model listener that answers every change event, whatever its rows or type, by asking
 * NegDealEntryPanel to repaintLater.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeRefreshListenerB implements TableModelListener {
    final NegDealEntryPanel owner;

    TableChangeRefreshListenerB(NegDealEntryPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void tableChanged(TableModelEvent event) {
        owner.repaintLater();
    }
}
