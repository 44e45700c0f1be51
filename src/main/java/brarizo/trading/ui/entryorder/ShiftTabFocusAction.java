/*
 * Moves focus backward from the component that fired the action: stock editor to board, client
 * editor to price, price to lot, lot to stock, and volume field to price.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShiftTabFocusAction extends AbstractAction {


	final OrderEntryForm owner;





	ShiftTabFocusAction(OrderEntryForm owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.logger.info("shifttab "+e.getSource());

		// Sources are compared with equals against the editor fields rather than the combo boxes;
		// a source that matches no branch leaves focus where it is.
		if (e.getSource().equals(owner.stockBox.getEditorField())) {
			owner.boardBox.requestFocus();

		}else if (e.getSource().equals(owner.clientBox.getEditorField())) {
			owner.priceSpinner.requestFocus();


		}else if (e.getSource().equals(owner.priceSpinner)) {
			owner.lotSpinner.requestFocus();


		}else if (e.getSource().equals(owner.lotSpinner)) {
			owner.stockBox.requestFocus();

		}else if (e.getSource().equals(owner.lotSpinner)) {
			owner.priceSpinner.requestFocus();

		}else if (e.getSource().equals(owner.priceSpinner)) {
			owner.volumeField.requestFocus();

		}else if (e.getSource().equals(owner.volumeField)) {
			owner.priceSpinner.requestFocus();

		}else if (e.getSource().equals(owner.lotSpinner)) {
			owner.basketCheck.requestFocus();

		}

	}}
