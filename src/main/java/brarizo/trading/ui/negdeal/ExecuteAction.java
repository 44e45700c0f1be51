/*
 * Opens the column chooser of the buy panel's portfolio table whenever the action fires; it has no
 * enabled check of its own.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Properties item of the portfolio popup.
 */
class ExecuteAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final EntryNegDealBuyPanel owner;

    ExecuteAction(EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    public void actionPerformed(ActionEvent event) {
        owner.portfolioTable.showColumnChooser();
    }
}
