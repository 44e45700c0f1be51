package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the column chooser of the portfolio table. The constructor gives this action no name.
 */
class ExecuteOrderAction extends AbstractAction {


	final UIEntryOrder owner;

	ExecuteOrderAction(UIEntryOrder outer) {
		owner = outer;
	}

	private static final long serialVersionUID = 1L;


	@Override
	public void actionPerformed(ActionEvent e) {
		owner.portfolioPanel.showColumnChooser();
	}}
