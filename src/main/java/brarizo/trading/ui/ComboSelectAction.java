/*
 * Handles select actions fired from the editors of the panel's four combos. Picking a stock by
 * code or by name copies the selected index into the paired combo, closes the popup and moves
 * focus to the price spinner's text field. Picking a client by code or by name first tries
 * panel.pendingMessage as a client item and syncs both client combos. It then clears
 * pendingMessage, closes the popup and clicks the send button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class ComboSelectAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final UIEntryOrderSimple panel;

	ComboSelectAction(UIEntryOrderSimple panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The code and name combos are kept index-aligned, so both must list the same stocks in
		// the same order for one index to select the matching entry in each.
		if (e.getSource().equals(panel.stockCombo.getEditorField())) {
			panel.stockCombo.setSelectedIndex(panel.stockCombo.getSelectedIndex());
			panel.stockNameCombo.setSelectedIndex(panel.stockCombo.getSelectedIndex());
			panel.stockCombo.hidePopup();
			((JSpinner.NumberEditor) panel.priceSpinner.getEditor()).getTextField().requestFocus();
		} else if (e.getSource().equals(panel.stockNameCombo.getEditorField())) {
			panel.stockNameCombo.setSelectedIndex(panel.stockNameCombo.getSelectedIndex());
			panel.stockCombo.setSelectedIndex(panel.stockNameCombo.getSelectedIndex());
			panel.stockNameCombo.hidePopup();
			((JSpinner.NumberEditor) panel.priceSpinner.getEditor()).getTextField().requestFocus();
		} else if (e.getSource().equals(panel.clientCombo.getEditorField())) {
			int comboClient = panel.clientCombo.getSelectedIndex();

			panel.logger.info("sclienttemp " + panel.pendingMessage);

			// A non-empty pendingMessage is tried as a client item, and the index read back is
			// checked; only a non-negative index is copied to the code combo, the editor text and
			// the name combo.
			if (!panel.pendingMessage.isEmpty()) {
				panel.clientCombo.setSelectedItem(panel.pendingMessage);
				int matchedClient = panel.clientCombo.getSelectedIndex();

				panel.logger.info("comboclient " + comboClient);

				if (matchedClient >= 0) {
					panel.clientCombo.setSelectedIndex(matchedClient);
					panel.clientCombo.getEditorField().setText(panel.pendingMessage);
					panel.clientNameCombo.setSelectedIndex(matchedClient);
				}
			} else {
				panel.clientCombo.setSelectedIndex(panel.clientCombo.getSelectedIndex());
			}
			// Cleared on both paths so that a later select does not reuse stale pending text.
			panel.pendingMessage = "";
			panel.clientCombo.hidePopup();
			// Choosing a client ends this step of entry, so the send button is clicked after the
			// popup is hidden.
			panel.sendButton.doClick();
		} else if (e.getSource().equals(panel.clientNameCombo.getEditorField())) {
			int comboClient = panel.clientNameCombo.getSelectedIndex();
			panel.logger.info("sclienttemp " + panel.pendingMessage);
			if (!panel.pendingMessage.isEmpty()) {
				panel.clientCombo.setSelectedItem(panel.pendingMessage);
				panel.logger.info("comboclient " + panel.clientCombo.getSelectedIndex());
				comboClient = panel.clientCombo.getSelectedIndex();
				if (comboClient >= 0) {
					panel.clientCombo.setSelectedIndex(comboClient);
					panel.clientCombo.getEditorField().setText(panel.pendingMessage);
					panel.clientNameCombo.setSelectedIndex(comboClient);
				}
			} else {
				// Without pending text, the name combo's index drives the code combo, the reverse
				// of the stock-code branch.
				panel.clientNameCombo.setSelectedIndex(panel.clientNameCombo.getSelectedIndex());
				panel.clientCombo.setSelectedIndex(panel.clientNameCombo.getSelectedIndex());
			}
			panel.pendingMessage = "";
			panel.clientNameCombo.hidePopup();
			panel.sendButton.doClick();
		}
	}
}
