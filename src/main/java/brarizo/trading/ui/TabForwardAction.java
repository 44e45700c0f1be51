/*
 * Moves focus forward from the trade list panel's filters by source: stock goes to the price
 * field, client goes to stock after clicking the view button, and counterpart keeps focus on
 * itself. Each branch first reapplies the combo's selected index and closes its popup; other
 * sources are only logged.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TabForwardAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final TradeListPanel panel;

	TabForwardAction(TradeListPanel panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.logger.info("tab moved");

		if (e.getSource().equals(this.panel.stockFilter.getEditorField())) {
			this.panel.stockFilter.setSelectedIndex(this.panel.stockFilter
					.getSelectedIndex());
			this.panel.stockFilter.hidePopup();
			this.panel.priceField.requestFocus();
		} else if (e.getSource().equals(this.panel.clientFilter.getEditorField())) {
			this.panel.clientFilter.setSelectedIndex(this.panel.clientFilter
					.getSelectedIndex());
			this.panel.clientFilter.hidePopup();
			// View is clicked before stock is refocused, so leaving the client field runs the view
			// button's listeners.
			this.panel.viewButton.doClick();
			this.panel.stockFilter.requestFocus();
		} else if (e.getSource().equals(
				this.panel.counterpartFilter.getEditorField())) {
			this.panel.counterpartFilter
					.setSelectedIndex(this.panel.counterpartFilter
							.getSelectedIndex());
			this.panel.counterpartFilter.hidePopup();
			this.panel.counterpartFilter.requestFocus();
		}
	}
}
