/*
 * Action listener that reruns the panel's search on each event, the same search
 * DeleteCompletionTask runs after a delete.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableRefreshListener implements ActionListener {

    final CashWithdrawListPanel owner;

    TableRefreshListener(CashWithdrawListPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        owner.search();
    }
}
