/*
 * Swing action that opens the column chooser of the owner dialog's portfolio table, so the user
 * can pick which columns it shows.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AccountActionAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final AmendOrderDialog owner;

    AccountActionAction(AmendOrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.owner.portfolioTable.showColumnChooser();
    }
}
