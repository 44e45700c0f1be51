package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the column chooser of the portfolio table ("Properties" in the popup).
 */
class CloseAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private AmendOrderWindow owner;

    CloseAction(AmendOrderWindow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.portfolioTable.showColumnChooser();
    }
}
