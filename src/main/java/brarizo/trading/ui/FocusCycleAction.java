package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shift+Tab in the neg deal entry: stock goes back to contra broker, contra broker to client and
 * client to validity.
 */
class FocusCycleAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final StockQuotePanel panel;

	FocusCycleAction(StockQuotePanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(panel.stockField.getEditorField())) {
			panel.contraBrokerField.getEditorField().requestFocus();
		} else if (event.getSource().equals(panel.contraBrokerField.getEditorField())) {
			panel.clientField.getEditorField().requestFocus();
		} else if (event.getSource().equals(panel.clientField.getEditorField())) {
			panel.expireField.requestFocus();
		}
	}
}
