/*
 * Action, created without a name, that opens the column chooser of the NegDealEntryPanel portfolio
 * table.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction2 extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final NegDealEntryPanel owner;

	RefreshAction2(NegDealEntryPanel panel) {
		owner = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.portfolioTable.showColumnChooser();
	}
}
