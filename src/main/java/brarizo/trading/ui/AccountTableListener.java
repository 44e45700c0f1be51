/*
 * Refreshes the summary of an AmendOrderWindow whenever the account table model reports any
 * change, without looking at which rows changed.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class AccountTableListener implements TableModelListener {
    AccountTableListener(AmendOrderWindow panel) {
        this.panel = panel;
    }

    @Override
    public void tableChanged(TableModelEvent tablemodelevent) {
        panel.refreshSummary();
    }

    final AmendOrderWindow panel;
}
