/*
 * Table model listener that ignores the event's details and responds to any change by calling
 * NegDealEntryPanel.repaintLater.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeRefreshListenerC implements TableModelListener {
    final NegDealEntryPanel owner;

    TableChangeRefreshListenerC(NegDealEntryPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void tableChanged(TableModelEvent event) {
        owner.repaintLater();
    }
}
