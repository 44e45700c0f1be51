package brarizo.trading.ui;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * Enter in the neg deal entry: on a button it clicks that button; elsewhere it commits a typed
 * number and clicks send.
 */
class ClickButtonAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final StockQuotePanel panel;

	ClickButtonAction(StockQuotePanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() instanceof JButton) {
			((JButton) event.getSource()).doClick();
			return;
		}
		if (event.getSource() instanceof FormattedNumberField) {
			try {
				((FormattedNumberField) event.getSource()).commitEdit();
			} catch (Exception e) {
			}
		}
		panel.sendButton.doClick();
	}
}
