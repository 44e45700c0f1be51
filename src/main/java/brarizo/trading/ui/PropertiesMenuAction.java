package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Popup menu action of the neg deal entry that opens the column chooser of its portfolio table.
 */
class PropertiesMenuAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final StockQuotePanel owner;

	PropertiesMenuAction(StockQuotePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.portfolioTable.showColumnChooser();
	}
}
