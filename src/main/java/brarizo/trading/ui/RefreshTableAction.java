package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the column chooser of the owner's cash collateral table; CashCollateralWindow attaches it
 * to the "Properties" popup item.
 */
class RefreshTableAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final CashCollateralWindow owner;

    RefreshTableAction(CashCollateralWindow owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.owner.table.showColumnChooser();
    }
}
