/*
 * Enter handler for the stock and client combo editors. On the stock editor it closes the popup
 * and focuses price. On the client editor it applies the shortcut-resolved trading ID in the
 * owner's tempText, if any, clears tempText and focuses the stock combo; other sources do nothing.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClientSelectFallbackAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	ClientSelectFallbackAction(UIEntryOrderWithDelayed owner, String name) {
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
			if (!this.owner.tempText.isEmpty()) {
				this.owner.clientField.setSelectedItem(this.owner.tempText);
				this.owner.clientField.setSelectedIndex(this.owner.clientField
						.getSelectedIndex());
				// Writing the trading ID into the editor replaces the shortcut code the user
				// typed.
				this.owner.clientField.getEditorField().setText(this.owner.tempText);
				this.owner.logger.info("comboclient "
						+ this.owner.clientField.getSelectedIndex());
			} else {
				this.owner.clientField.setSelectedIndex(this.owner.clientField
						.getSelectedIndex());
			}

			this.owner.tempText = "";
			this.owner.clientField.hidePopup();
			this.owner.stockField.requestFocus();
		}

	}

	final UIEntryOrderWithDelayed owner;
}
