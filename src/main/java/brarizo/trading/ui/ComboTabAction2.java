/*
 * Handles Tab in the simple order form's stock and client combos. It settles the current choice,
 * copies the same index into the paired code or name combo, closes the popup where one is open and
 * moves focus on. Stock combos lead to the price spinner's text field and client combos to the
 * board combo. For client combos, a non-empty pendingMessage on the owner is tried first as the
 * client code to select before falling back to the current index, and it is cleared afterwards.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class ComboTabAction2 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final UIEntryOrderSimple owner;

	ComboTabAction2(UIEntryOrderSimple owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.logger.info("tabAction " + event.getSource().getClass().toString());
		// Re-applying the stock combo's own index and then copying it into the name combo keeps
		// code and name on the same row.
		if (event.getSource().equals(this.owner.stockCombo.getEditorField())) {
			this.owner.stockCombo.setSelectedIndex(this.owner.stockCombo.getSelectedIndex());
			this.owner.stockNameCombo.setSelectedIndex(this.owner.stockCombo.getSelectedIndex());
			this.owner.stockCombo.hidePopup();
			((JSpinner.NumberEditor) this.owner.priceSpinner.getEditor()).getTextField().requestFocus();
		} else if (event.getSource().equals(this.owner.stockNameCombo.getEditorField())) {
			this.owner.stockNameCombo.setSelectedIndex(this.owner.stockNameCombo.getSelectedIndex());
			this.owner.stockCombo.setSelectedIndex(this.owner.stockNameCombo.getSelectedIndex());
			this.owner.stockNameCombo.hidePopup();
			((JSpinner.NumberEditor) this.owner.priceSpinner.getEditor()).getTextField().requestFocus();
		} else {
			if (event.getSource().equals(this.owner.clientCombo.getEditorField())) {
				this.owner.clientCombo.getSelectedIndex();
				this.owner.logger.info("sclienttemp " + this.owner.pendingMessage);
				// pendingMessage must be non-null here; an empty value means there is nothing to
				// look up, so the current selection is kept and mirrored.
				if (!this.owner.pendingMessage.isEmpty()) {
					this.owner.clientCombo.setSelectedItem(this.owner.pendingMessage);
					int selectedIndex = this.owner.clientCombo.getSelectedIndex();
					// A negative index means the text matched no entry, so the combos only move
					// when it was found; for example, text found at index 3 puts both combos on
					// row 3 and writes the text into the code editor.
					if (selectedIndex >= 0) {
						this.owner.clientCombo.setSelectedIndex(selectedIndex);
						this.owner.clientCombo.getEditorField().setText(this.owner.pendingMessage);
						this.owner.clientNameCombo.setSelectedIndex(selectedIndex);
					}

					this.owner.logger.info("comboclient " + this.owner.clientCombo.getSelectedIndex());
				} else {
					this.owner.clientCombo.setSelectedIndex(this.owner.clientCombo.getSelectedIndex());
					this.owner.clientNameCombo.setSelectedIndex(this.owner.clientCombo.getSelectedIndex());
				}

				// Clearing it stops the same text from being applied again on the next Tab.
				this.owner.pendingMessage = "";
				this.owner.boardCombo.requestFocus();
			} else if (event.getSource().equals(this.owner.clientNameCombo.getEditorField())) {
				this.owner.clientNameCombo.getSelectedIndex();
				this.owner.logger.info("sclienttemp " + this.owner.pendingMessage);
				// This branch repeats the lookup above because either client combo can fire Tab,
				// and both paths must leave the code and name combos aligned.
				if (!this.owner.pendingMessage.isEmpty()) {
					this.owner.clientCombo.setSelectedItem(this.owner.pendingMessage);
					int selectedIndex = this.owner.clientCombo.getSelectedIndex();
					if (selectedIndex >= 0) {
						this.owner.clientCombo.setSelectedIndex(selectedIndex);
						this.owner.clientCombo.getEditorField().setText(this.owner.pendingMessage);
						this.owner.clientNameCombo.setSelectedIndex(selectedIndex);
					}

					this.owner.logger.info("comboclient " + this.owner.clientCombo.getSelectedIndex());
				} else {
					this.owner.clientNameCombo.setSelectedIndex(this.owner.clientNameCombo.getSelectedIndex());
					this.owner.clientCombo.setSelectedIndex(this.owner.clientNameCombo.getSelectedIndex());
				}

				this.owner.pendingMessage = "";
				this.owner.clientNameCombo.hidePopup();
				this.owner.boardCombo.requestFocus();
			}
		}

	}
}
