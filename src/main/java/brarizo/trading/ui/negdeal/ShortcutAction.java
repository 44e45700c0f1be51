/*
 * Action that opens the column chooser of the sell panel's portfolio table; it ignores the event
 * and needs only the panel it was built with.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Keyboard shortcut action on the portfolio table
 */
class ShortcutAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	final NegDealCrossingSellEntry owner;

	ShortcutAction(NegDealCrossingSellEntry panel) {
		owner = panel;
	}

	public void actionPerformed(ActionEvent event) {
		owner.portfolioTable.showColumnChooser();
	}
}
