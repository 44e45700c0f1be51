/*
 * Moves focus backwards among the trade list panel's filters, depending on which editor field
 * fired: stock to client, board to side, side to market order id, status to entry by, and
 * counterpart to status. Each combo branch except stock reapplies its current selection index and
 * closes its popup before focus moves; any other source is only logged.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShiftTabAction3 extends AbstractAction {
	final TradeListPanel panel;

	ShiftTabAction3(TradeListPanel panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.logger.info("shiftTabAction " + e.getSource());
		if (e.getSource().equals(this.panel.stockFilter.getEditorField())) {
			this.panel.stockFilter.hidePopup();
			this.panel.clientFilter.getEditorField().requestFocus();
			// The stock branch only closes its popup, and it selects all the client text so that
			// typing replaces it.
			this.panel.clientFilter.getEditorField().selectAll();
		} else if (e.getSource().equals(this.panel.sideFilter.getEditorField())) {
			this.panel.sideFilter.setSelectedIndex(this.panel.sideFilter
					.getSelectedIndex());
			this.panel.sideFilter.hidePopup();
			this.panel.marketOrderIdField.requestFocus();
		} else if (e.getSource().equals(this.panel.boardFilter.getEditorField())) {
			this.panel.boardFilter.setSelectedIndex(this.panel.boardFilter
					.getSelectedIndex());
			this.panel.boardFilter.hidePopup();
			this.panel.sideFilter.requestFocus();
		} else if (e.getSource().equals(this.panel.statusFilter.getEditorField())) {
			this.panel.statusFilter.setSelectedIndex(this.panel.statusFilter
					.getSelectedIndex());
			this.panel.statusFilter.hidePopup();
			this.panel.entryByField.requestFocus();
		} else if (e.getSource().equals(
				this.panel.counterpartFilter.getEditorField())) {
			this.panel.counterpartFilter
					.setSelectedIndex(this.panel.counterpartFilter
							.getSelectedIndex());
			this.panel.counterpartFilter.hidePopup();
			this.panel.statusFilter.requestFocus();
		}
	}
}
