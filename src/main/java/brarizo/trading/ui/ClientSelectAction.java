/*
 * Handles Enter in the stock or client combo editors and moves focus from client to stock to
 * price. For the client combo it applies the trading ID held in the owner's tempText, which
 * ShortcutKeyListener2 fills from typed shortcut codes, then clears it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClientSelectAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	ClientSelectAction(UIEntryOrderWithDelayed owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(this.owner.stockField
				.getEditorField())) {
			this.owner.stockField.setSelectedIndex(this.owner.stockField
					.getSelectedIndex());
			this.owner.stockField.hidePopup();
			this.owner.priceField.requestFocus();
		} else if (event.getSource().equals(
				this.owner.clientField.getEditorField())) {
			this.owner.clientField.getSelectedIndex();
			this.owner.logger.info("sclienttemp " + this.owner.tempText);
			// An empty tempText means no shortcut matched, so the combo keeps whatever entry is
			// already selected.
			if (!this.owner.tempText.isEmpty()) {
				this.owner.clientField.setSelectedItem(this.owner.tempText);
				this.owner.logger.info("comboclient "
						+ this.owner.clientField.getSelectedIndex());
				this.owner.clientField.setSelectedIndex(this.owner.clientField
						.getSelectedIndex());
				this.owner.clientField.getEditorField().setText(this.owner.tempText);
			} else {
				this.owner.clientField.setSelectedIndex(this.owner.clientField
						.getSelectedIndex());
			}

			// Reset so a later Enter does not reapply a stale shortcut match.
			this.owner.tempText = "";
			this.owner.clientField.hidePopup();
			this.owner.stockField.requestFocus();
		}

	}

	final UIEntryOrderWithDelayed owner;
}
