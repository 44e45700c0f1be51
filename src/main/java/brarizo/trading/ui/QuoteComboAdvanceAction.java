package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Enter and Tab in a combo of the neg deal entry keep the item, close the list and move on: stock
 * to price, client to contra broker, contra broker to contra trader.
 */
class QuoteComboAdvanceAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final StockQuotePanel panel;

	QuoteComboAdvanceAction(StockQuotePanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(panel.stockField.getEditorField())) {
			panel.stockField.setSelectedIndex(panel.stockField.getSelectedIndex());
			panel.stockField.hidePopup();
			panel.priceField.requestFocus();
		} else if (event.getSource().equals(panel.clientField.getEditorField())) {
			panel.clientField.setSelectedIndex(panel.clientField.getSelectedIndex());
			panel.clientField.hidePopup();
			panel.contraBrokerField.getEditorField().requestFocus();
		} else if (event.getSource().equals(panel.contraBrokerField.getEditorField())) {
			panel.contraBrokerField.setSelectedIndex(panel.contraBrokerField.getSelectedIndex());
			panel.contraBrokerField.hidePopup();
			panel.contraTraderField.requestFocus();
		}
	}
}
