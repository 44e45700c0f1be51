/*
 * Action that opens the column chooser for the portfolio panel's stock table; it changes no other
 * state.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final PortfolioPanel owner;

	ResetAction(PortfolioPanel owner) {
		super();
		this.owner = owner;

	}

	@Override
    public void actionPerformed(ActionEvent ae) {
		owner.stockTable.showColumnChooser();
	}
}
