/*
 * Table model listener for the entry panel: every change to the attached model triggers
 * requestSummary, whatever rows or columns changed.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class BasketTableListener implements TableModelListener {
    BasketTableListener(EntryAdvertising panel) {
        this.panel = panel;
    }

    @Override
    public void tableChanged(TableModelEvent tablemodelevent) {
        panel.requestSummary();
    }

    final EntryAdvertising panel;
}
