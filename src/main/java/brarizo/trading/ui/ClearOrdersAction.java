package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the trade table's properties dialog ("Properties" in the popup); the trades stay.
 */
class ClearOrdersAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final TradeListPanel panel;

	ClearOrdersAction(TradeListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.tradeTable.showProperties();
	}
}
