package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shift+Tab handler that moves focus backward through the form. A source not matched here leaves
 * focus where it is.
 */
class ShiftTabFocusAction extends AbstractAction {


	final OrderEntryForm owner;





	ShiftTabFocusAction(OrderEntryForm outer, String t) {
		super(t);
		owner = outer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.logger.info("shifttab "+e.getSource());

		// Only the combos' editor fields are matched, so an event from the combo itself falls
		// through.
		if (e.getSource().equals(owner.stockBox.getEditorField())) {
			owner.exchangeCombo.requestFocus();

		}else if (e.getSource().equals(owner.clientBox.getEditorField())) {
			owner.uField.requestFocus();


		}else if (e.getSource().equals(owner.uField)) {
			owner.qField.requestFocus();


		}else if (e.getSource().equals(owner.qField)) {
			owner.stockBox.requestFocus();

		}else if (e.getSource().equals(owner.lotField)) {
			owner.priceField.requestFocus();

		}else if (e.getSource().equals(owner.priceField)) {
			owner.volumeField.requestFocus();

		}else if (e.getSource().equals(owner.volumeField)) {
			owner.priceField.requestFocus();

		}else if (e.getSource().equals(owner.lotField)) {
			owner.checkBox.requestFocus();

		}

	}}
