package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Empties the trade table rows; this code leaves the search filters unchanged.
 */
class ClearOrdersAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final TradeListPanel panel;

	ClearOrdersAction(TradeListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.tradeTable.clearRows();
	}
}
