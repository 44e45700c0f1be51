package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the column chooser of the portfolio table ("Properties" in the popup).
 */
class FormResetAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final NegDealEntryForm2 owner;

    FormResetAction(NegDealEntryForm2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.owner.portfolioTable.showColumnChooser();
    }
}
